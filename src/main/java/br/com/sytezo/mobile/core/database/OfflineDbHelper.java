package br.com.sytezo.mobile.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens and manages a database. Executes all queries and transactions.
 *
 * @see OfflineContract
 */
public class OfflineDbHelper extends SQLiteOpenHelper {
    /**
     * Database name
     */
    public static final String DATABASE_NAME = "offline.db";

    /**
     * Database version
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * Create DatabaseHelper
     *
     * @param varContext The application context
     */
    public OfflineDbHelper(Context varContext) {
        // A null cursor factory uses the default cursor. Raising DATABASE_VERSION makes
        // SQLiteOpenHelper call onUpgrade when the database is next opened.
        super(varContext, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Creates a new SQLiteDatabase with Offline Table;
     *
     * @param varDb The new database
     */
    @Override
    public void onCreate(SQLiteDatabase varDb) {
        // Called only when offline.db does not exist yet; later schema changes go through
        // onUpgrade.
        varDb.execSQL(OfflineContract.SQL_CREATE_OFFLINE_TABLE);
    }

    /**
     * Updates the database
     *
     * @param varDb          SQLiteDatabase value
     * @param varOldVersion  The previous version of database
     * @param varNewVersion the new version of the database
     * @see SQLiteDatabase
     */
    @Override
    public void onUpgrade(SQLiteDatabase varDb, int varOldVersion, int varNewVersion) {
        // Upgrading drops the table and creates it again, so every stored offline request is lost
        // on any version change.
        varDb.execSQL(OfflineContract.SQL_DELETE_OFFLINE_ENTRIES);
        onCreate(varDb);
    }


}
