/*
 * Tracks which package names are stored in the notification_apps table, as a lazily created
 * singleton over the shared DatabaseHelper. Each method opens the database, runs one insert, query
 * or delete, and closes it in finally. Exceptions are logged and swallowed, so callers never see a
 * failure, only a false result or an unchanged table.
 */
package com.dorvarix.galnolio.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvarix.galnolio.util.LogUtils;
import com.dorvarix.galnolio.wallpaper.AppLockState;

/**
 * 数据访问对象；可变化Locker可控制通知显示栏中的App。
 *
 */
public class NotificationAppDao {

    private static final String TAG = NotificationAppDao.class.getSimpleName();
    private SQLiteOpenHelper helper;
    private Context context;

    private static volatile NotificationAppDao instance = null;

    private NotificationAppDao(Context context){
        this.context = context;
        helper = DatabaseHelper.getInstance(context);
    }

    public static NotificationAppDao getInstance(Context context){
        if(instance == null){
            synchronized(NotificationAppDao.class){
                if(instance == null){
                    instance = new NotificationAppDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * 添加App
     */
    public final void addApp(AppLockState appLockState) {
        SQLiteDatabase db = null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // addApp does not check hasApp first, so adding the same package twice stores two rows
            // unless the table's own constraints reject the second.
            values.put("package_name", appLockState.getPackageName());
            // Every row this class writes gets show_notification set to 1.
            values.put("show_notification", 1);
            // The _id nullColumnHack only matters for an empty ContentValues, which cannot happen
            // here because two columns are always put.
            db.insert("notification_apps", "_id", values);
        }catch(Exception e){
            LogUtils.logError(TAG, e);
        }finally{
            if(db != null){
                db.close();
            }
        }
    }

    /**
     * 是否存在此应用
     */
    public final boolean hasApp(String packageName) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db = helper.getReadableDatabase();
            // The result depends only on the row count: one or more matches gives true, while no
            // match, a null cursor or an exception all give false.
            cursor = db.rawQuery("SELECT * FROM notification_apps WHERE package_name = ?", new String[]{packageName});
            if(cursor != null){
                return cursor.getCount() != 0;
            }
        }catch(Exception e){
            LogUtils.logError(TAG, e);
        }finally{
            if(cursor != null){
                try{
                    cursor.close();
                }catch(Exception exception){
                    // closing failure is ignored
                }
            }
            if(db != null){
                db.close();
            }
        }
        return false;
    }

    /**
     * 删除App
     */
    public final void removeApp(String packageName) {
        SQLiteDatabase db = null;
        try{
            db = helper.getWritableDatabase();
            // Removes every row with this package name, so duplicates from repeated addApp calls
            // all go at once.
            db.delete("notification_apps", "package_name = ?", new String[]{packageName});
        }catch(Exception e){
            LogUtils.logError(TAG, e);
        }finally{
            if(db != null){
                db.close();
            }
        }
    }
}
