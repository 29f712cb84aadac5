package br.com.sytezo.mobile.core.database;

import android.provider.BaseColumns;

/**
 * <p>
 * This contract is responsible for the table creation in Android SQLite database
 * on local offline storage. This table stores requests kept offline.
 * </p>
 *
 */
public class OfflineContract {

    /**
     * Private so the class is used only for its constants.
     */
    private OfflineContract() {
        // Avoid instantiations
    }

    /**
     * A text separator for the creation of tables
     */
    private static final String COMMA_SEP = ",";

    /**
     * The text to set the type of data as a text
     */
    private static final String TEXT_TYPE = " TEXT";

    /**
     * The text to set the type of data as an integer
     */
    private static final String INTEGER_TYPE = " INTEGER";

    /**
     * Data attributes representing the table
     */
    public abstract static class OfflineEntry implements BaseColumns {
        /**
         * _ID comes from BaseColumns and is the INTEGER PRIMARY KEY below, so SQLite assigns it
         * when an insert leaves it out.
         */
        public static final String TABLE_NAME = "offline";
        public static final String COLUMN_NAME_REQUEST = "request";
    }

    /**
     * The string for the creation of the offline table
     */
    static final String SQL_CREATE_OFFLINE_TABLE =
            "CREATE TABLE " + OfflineEntry.TABLE_NAME + " (" +
                    OfflineEntry._ID + INTEGER_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    OfflineEntry.COLUMN_NAME_REQUEST + TEXT_TYPE +
                    " )";

    /**
     * The text for dropping the offline table
     */
    static final String SQL_DELETE_OFFLINE_ENTRIES =
            "DROP TABLE IF EXISTS " + OfflineEntry.TABLE_NAME;
}
