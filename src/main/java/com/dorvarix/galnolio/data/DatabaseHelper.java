/*
 * Opens one shared SQLite database, galnolio.db, at schema version 2 through a lazily created
 * singleton that both DAOs use. A fresh install runs both table scripts in onCreate, while a
 * database still at version 1 gets only the second script in onUpgrade.
 */
package com.dorvarix.galnolio.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
    private static volatile DatabaseHelper instance = null;

    private DatabaseHelper(Context context){
        // Version 2 here is what makes Android call onUpgrade with oldVersion 1 on databases
        // created before the second table existed.
        super(context, "galnolio.db", null, 2);
    }

    public static DatabaseHelper getInstance(Context context){
        if(instance == null){
            synchronized(DatabaseHelper.class){
                if(instance == null){
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SchemaV1.CREATE_TABLE);
        db.execSQL(SchemaV2.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        // version 2 only adds the second table
        if(oldVersion == 1){
            db.execSQL(SchemaV2.CREATE_TABLE);
        }
    }
}
