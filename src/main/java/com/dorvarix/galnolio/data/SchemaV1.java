package com.dorvarix.galnolio.data;

/**
 * Schema of database version 1: the wallpaper table read and written by WallpaperDao.
 * A row maps onto LockItem's fields: _id to id, path to path, is_pre_set to preset and
 * is_current to current.
 */
public final class SchemaV1 {

    /**
     * path holds either a file:///android_asset/wallpapers/ url (preset) or an absolute file path
     * (picked from the gallery); the two flags are stored as 1 or 0.
     */
    public static final String CREATE_TABLE = "CREATE TABLE wallpaper ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "path TEXT, "
            + "is_pre_set INTEGER, "
            + "is_current INTEGER)";

    private SchemaV1() {
    }
}
