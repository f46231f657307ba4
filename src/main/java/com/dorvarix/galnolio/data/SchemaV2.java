package com.dorvarix.galnolio.data;

/**
 * Schema added in database version 2: the apps whose notifications the lock screen shows, read and
 * written by NotificationAppDao.
 */
public final class SchemaV2 {

    /**
     * package_name holds the package of a chosen app; show_notification is stored as 1 or 0.
     */
    public static final String CREATE_TABLE = "CREATE TABLE notification_apps ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "package_name TEXT, "
            + "show_notification INTEGER)";

    private SchemaV2() {
    }
}
