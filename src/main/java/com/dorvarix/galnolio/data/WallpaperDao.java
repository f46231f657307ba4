/*
 * Stores lock-screen wallpapers in the wallpaper table, mapping each row to a LockItem with a path
 * and preset and current flags. Preset rows come from the wallpapers asset folder through
 * loadAssetWallpapers, with the first file marked current. setCurrentWallpaper,
 * clearCurrentWallpaper and deleteWallpaper change is_current, and getCurrentWallpaper reads it
 * back. Each method opens the shared helper's database, does its work and closes it in finally.
 * Exceptions are logged and swallowed, so errors surface only as null, -1, 0 or an empty list.
 */
package com.dorvarix.galnolio.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvarix.galnolio.util.LogUtils;
import com.dorvarix.galnolio.wallpaper.LockItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据访问对象；表wallpaper
 *
 */
public class WallpaperDao {
    public static final String TAG = WallpaperDao.class.getSimpleName();
    private DatabaseHelper helper;
    private static WallpaperDao instance = null;
    private WallpaperDao(Context context){
        helper = DatabaseHelper.getInstance(context);
    }

    /**
     * Built on the first call and shares the same DatabaseHelper instance as NotificationAppDao.
     */
    public static WallpaperDao getInstance(Context context){
        if(instance == null){
            synchronized(WallpaperDao.class){
                if(instance == null){
                    instance = new WallpaperDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前壁纸
     */
    public final LockItem getCurrentWallpaper() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        LockItem wallpaper = null;
        try{
            db = helper.getReadableDatabase();
            // If several rows have is_current = 1, only the first row returned is used; if no row
            // matches, the method returns null.
            String sql = "SELECT * FROM wallpaper WHERE is_current = ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(1)});
            if(cursor != null && cursor.moveToFirst() ) {
                wallpaper = new LockItem();
                // Columns map onto LockItem's fields: _id to id, path to path, is_pre_set to
                // preset and is_current to current. addWallpaper writes the reverse mapping.
                wallpaper.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                wallpaper.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                // Any stored value other than 1, including 0 or NULL, reads as false.
                wallpaper.setPreset(cursor.getInt(cursor.getColumnIndex("is_pre_set")) == 1 ? true : false);
                wallpaper.setCurrent(cursor.getInt(cursor.getColumnIndex("is_current")) == 1 ? true : false);
            }
        } catch (Exception e){
            LogUtils.logError(TAG, e);
        } finally{
            if(cursor != null){
                try{
                    cursor.close();
                }catch(Exception e){
                    LogUtils.logError(TAG, e);
                }
            }
            if(db != null){
                db.close();
            }
        }
        return wallpaper;
    }

    /**
     * 添加一个锁屏壁纸
     */
    public final long addWallpaper(LockItem wallpaper) {
        SQLiteDatabase db = null;
        long id = -1;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("path", wallpaper.getPath());
            // ContentValues binds the booleans as 1 or 0 in SQLite, which matches the == 1 checks
            // in the readers.
            values.put("is_pre_set", wallpaper.isPreset());
            values.put("is_current", wallpaper.isCurrent());
            // Returns the new row's _id, or -1 on failure. Inserting a current item leaves
            // is_current on other rows untouched; only setCurrentWallpaper clears them.
            id = db.insert("wallpaper", "_id", values);
        } catch (Exception e){
            LogUtils.logError(TAG, e);
        } finally{
            if(db != null){
                db.close();
            }
        }
        return id;
    }

    /**
     * 得到所有壁纸
     */
    public final List<LockItem> getAllWallpapers() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // An empty table or an exception yields an empty list, not null.
        ArrayList<LockItem> result = new ArrayList<LockItem>();
        try{
            db = helper.getReadableDatabase();
            String sql = "SELECT * FROM wallpaper";
            cursor = db.rawQuery(sql, null);
            if(cursor != null){
                while(cursor.moveToNext()){
                    LockItem wallpaper = new LockItem();
                    wallpaper.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                    wallpaper.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                    wallpaper.setPreset(cursor.getInt(cursor.getColumnIndex("is_pre_set")) == 1 ? true : false);
                    wallpaper.setCurrent(cursor.getInt(cursor.getColumnIndex("is_current")) == 1 ? true : false);
                    result.add(wallpaper);
                }
            }
        }
        catch(Exception e){
            LogUtils.logError(TAG, e);
        }
        finally{
            if(cursor != null){
                try{
                    cursor.close();
                }catch(Exception e){
                    LogUtils.logError(TAG, e);
                }
            }
            if(db != null){
                db.close();
            }
        }
        return result;
    }

    /**
     * 把所有壁纸的is_current字段改为0；并把id为wallpaperId的行is_current改为1
     */
    public synchronized final void setCurrentWallpaper(int wallpaperId) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Clears is_current on every row first, then sets it on the matching _id. If no row
            // has that id, no wallpaper is left current. Because the method is synchronized,
            // concurrent calls on this instance cannot interleave their two updates.
            db.execSQL("UPDATE wallpaper SET is_current = ?",  new String[]{String.valueOf(0)});
            db.execSQL("UPDATE wallpaper SET is_current = ? WHERE _id = " + wallpaperId, new String[]{String.valueOf(1)});
        } catch(Exception e) {
            LogUtils.logError(TAG, e);
        } finally{
            if(db != null) {
                db.close();
            }
        }
    }

    /**
     * 清除当前壁纸
     */
    public final void clearCurrentWallpaper() {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
           // After this, getCurrentWallpaper returns null until setCurrentWallpaper is called.
           db.execSQL("UPDATE wallpaper SET is_current = ?",  new String[]{String.valueOf(0)});
        } catch(Exception e) {
            LogUtils.logError(TAG, e);
        } finally {
            if(db != null) {
                db.close();
            }
        }
    }

    /**
     * 加载预置壁纸
     */
    public final void loadAssetWallpapers(Context context) {
        try{
            AssetManager assetMng = context.getAssets();
            String[] files = assetMng.list("wallpapers");
            for(int i = 0; i < files.length; i++) {
                LockItem wallpaper = new LockItem();
                wallpaper.setPath("file:///android_asset/wallpapers/" + files[i]);
                wallpaper.setPreset(true);
                // Only the first listed file is marked current; for example, files a.jpg and b.jpg
                // give a current a.jpg row and a non-current b.jpg row. Each call inserts fresh
                // rows, so calling it twice stores every preset twice, with two current rows.
                wallpaper.setCurrent(i == 0);
                addWallpaper(wallpaper);
            }
        } catch(IOException e){
            LogUtils.logError(TAG, e);
        }
    }


    /**
     * 删除一行Wallpaper记录
     * 若删除的是当前壁纸，则将原始id为1的壁纸设置为当前壁纸
     */
    public final int deleteWallpaper(int wallpaperId) {
        SQLiteDatabase db = null;
        int affected = 0;
        try{
            db = helper.getWritableDatabase();
            // Gives the number of rows removed, which is 0 when no row has that id.
            affected = db.delete("wallpaper", "_id = ?", new String[]{String.valueOf(wallpaperId)});
            // If no row is current after the delete, for example because the deleted row was the
            // current one, the row with _id 1 becomes current. If that row is gone too, nothing
            // stays current.
            if(getCurrentWallpaper() == null) {
                setCurrentWallpaper(1);
            }
        }catch(Exception e){
            LogUtils.logError(TAG, e);
        }
        finally{
            if (db != null) {
                db.close();
            }
        }
        return affected;
    }
}
