/*
 * Declares the schema of the single log_event table that holds analytics events until they are
 * synced, and creates it in a local SQLite file on first open. The public name constants are what
 * AnalyticsProvider uses to build its inserts, queries and deletes. On any version change the
 * table is dropped and rebuilt empty.
 */
package br.com.sytezo.mobile.analytics.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AnalyticsOpenHelper extends SQLiteOpenHelper {
    // Version of the database
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "mobile_statistics.db";

    // Database constants
    public static final String COLUMN_NAME_ID = "_id";
    /**
     * onCreate runs only when the database file is first created, so a change to these names or
     * columns reaches installed databases only after DATABASE_VERSION is raised.
     */
    public static final String LOG_EVENT_TABLE_NAME = "log_event";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_EVENT_KEY = "event_key";
    public static final String COLUMN_NAME_ADDITIONAL_INFORMATION =
            "additional_info";
    public static final String COLUMN_NAME_SCREEN_ID = "screen_id";
    public static final String COLUMN_NAME_VALUE = "value";
    public static final String COLUMN_NAME_SERVICE = "service";

    // create table constant. Id is created automatically
    private static final String LOG_EVENT_TABLE_CREATE =
            "CREATE TABLE " + LOG_EVENT_TABLE_NAME + " (" +
                    COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_NAME_TIMESTAMP + " INTEGER, " +
                    COLUMN_NAME_EVENT_KEY + " TEXT, " +
                    COLUMN_NAME_SCREEN_ID + " TEXT, " +
                    COLUMN_NAME_VALUE + " INTEGER, " +
                    COLUMN_NAME_ADDITIONAL_INFORMATION + " TEXT, " +
                    COLUMN_NAME_SERVICE + " TEXT" +
                    " )";

    // delete the table constant
    private static final String LOG_EVENT_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + LOG_EVENT_TABLE_NAME;

    /**
     * Constructor
     *
     * @param context Context
     */
    public AnalyticsOpenHelper(Context context) {
        // A null cursor factory gives the default cursors; raising the version passed here is what
        // makes SQLiteOpenHelper call onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LOG_EVENT_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration, so every stored event not yet sent is lost on upgrade before the
        // empty table is recreated.
        db.execSQL(LOG_EVENT_DELETE_ENTRIES);
        onCreate(db);
    }
}
