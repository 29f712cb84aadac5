package br.com.sytezo.mobile.analytics.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.sytezo.mobile.analytics.model.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens the database and closes it before returning, so no connection outlives one
 * call.
 */
public class AnalyticsProvider {
    private AnalyticsOpenHelper mAnalyticsOpenHelper;

    /**
     * Constructor
     *
     * @param context Context of the application
     */
    public AnalyticsProvider(Context context) {
        mAnalyticsOpenHelper = new AnalyticsOpenHelper(context);
    }

    /**
     * This method registers a general event on the database
     *
     * @param event Event to be saved
     * @return True if the event was saved, false otherwise
     */
    public boolean registerEvent(Event event) {
        // get a writable database
        SQLiteDatabase db = mAnalyticsOpenHelper.getWritableDatabase();
        assert db != null;

        // create the content values object
        ContentValues values = new ContentValues();
        values.put(
                AnalyticsOpenHelper.COLUMN_NAME_EVENT_KEY,
                event.getEventKey().getKey()
        );
        values.put(
                AnalyticsOpenHelper.COLUMN_NAME_TIMESTAMP,
                event.getTimestamp()
        );
        values.put(
                AnalyticsOpenHelper.COLUMN_NAME_ADDITIONAL_INFORMATION,
                event.getAdditionalInformation()
        );
        values.put(
                AnalyticsOpenHelper.COLUMN_NAME_SCREEN_ID,
                event.getScreenId()
        );
        values.put(
                AnalyticsOpenHelper.COLUMN_NAME_VALUE,
                event.getValue()
        );
        values.put(
                AnalyticsOpenHelper.COLUMN_NAME_SERVICE,
                event.getService()
        );

        // save on the table
        boolean success = db.insert(
                AnalyticsOpenHelper.LOG_EVENT_TABLE_NAME,
                null,
                values
        ) > -1;

        // close database
        db.close();

        return success;
    }

    /**
     * This method registers an update on the database configured by the event
     *
     * @param event Updated event
     * @return True if the event update was saved with success, false otherwise
     */
    public boolean registerUpdateEvent(Event event) {
        // get a writable database
        SQLiteDatabase db = mAnalyticsOpenHelper.getWritableDatabase();
        assert db != null;

        // create the content values object used to hold the update data
        ContentValues values = new ContentValues();

        // conditions to update the specific field
        String condition =
                AnalyticsOpenHelper.COLUMN_NAME_EVENT_KEY + " = ? AND ";
        String[] conditionValues;
        // The match includes additional information only when the event has one. Clicks match on
        // element id and screen, and screen views match on screen only.
        // A null screen id can't be bound, so it is matched with IS NULL and left out of the values.
        String screenCondition = event.getScreenId() != null ? " = ? " : " IS NULL ";
        if (event.getAdditionalInformation() != null) {
            condition += AnalyticsOpenHelper.COLUMN_NAME_SCREEN_ID +
                    screenCondition + "AND " +
                    AnalyticsOpenHelper.COLUMN_NAME_ADDITIONAL_INFORMATION +
                    " = ? ";
            conditionValues = event.getScreenId() != null ?
                    new String[]{
                            event.getEventKey().getKey(),
                            event.getScreenId(),
                            event.getAdditionalInformation()
                    } : new String[]{event.getEventKey().getKey(), event.getAdditionalInformation()};
        } else {
            condition += AnalyticsOpenHelper.COLUMN_NAME_SCREEN_ID + screenCondition;
            conditionValues = event.getScreenId() != null ?
                    new String[]{
                            event.getEventKey().getKey(),
                            event.getScreenId()
                    } : new String[]{event.getEventKey().getKey()};
        }

        // cursors to return all values matching the condition
        Cursor cursor = db.query(
                AnalyticsOpenHelper.LOG_EVENT_TABLE_NAME,
                null,
                condition,
                conditionValues,
                null,
                null,
                null
        );

        // put the common values to be inserted or updated
        values.put(
                AnalyticsOpenHelper.COLUMN_NAME_EVENT_KEY,
                event.getEventKey().getKey()
        );
        // The update overwrites the timestamp, so a counter row keeps the time of its latest
        // occurrence.
        values.put(
                AnalyticsOpenHelper.COLUMN_NAME_TIMESTAMP,
                event.getTimestamp()
        );
        values.put(
                AnalyticsOpenHelper.COLUMN_NAME_ADDITIONAL_INFORMATION,
                event.getAdditionalInformation()
        );
        values.put(
                AnalyticsOpenHelper.COLUMN_NAME_SCREEN_ID,
                event.getScreenId()
        );
        values.put(
                AnalyticsOpenHelper.COLUMN_NAME_SERVICE,
                event.getService()
        );

        boolean success = false;

        // check first if any entry matches the event
        if (cursor != null && cursor.moveToFirst()) {
            // get the value of the event stored
            long value = cursor.getLong(
                    cursor.getColumnIndex(
                            AnalyticsOpenHelper.COLUMN_NAME_VALUE
                    )
            );

            // update the value
            values.put(
                    AnalyticsOpenHelper.COLUMN_NAME_VALUE,
                    value + 1L
            );

            // update the entries
            int affectedRows = db.update(
                    AnalyticsOpenHelper.LOG_EVENT_TABLE_NAME,
                    values,
                    condition,
                    conditionValues
            );
            success = affectedRows > 0;
        } else {
            // no entry was found, save the first value of the event
            values.put(
                    AnalyticsOpenHelper.COLUMN_NAME_VALUE,
                    event.getValue()
            );

            // insert the entry
            success = db.insert(
                    AnalyticsOpenHelper.LOG_EVENT_TABLE_NAME,
                    null,
                    values
            ) > -1;
        }

        // close the cursor
        if (cursor != null) {
            cursor.close();
        }

        // close database
        db.close();

        return success;
    }

    /**
     * This method cleans the events from the table
     */
    public void cleanLogEventTable() {
        // get a writable database
        SQLiteDatabase db = mAnalyticsOpenHelper.getWritableDatabase();
        assert db != null;

        // delete all events
        db.delete(AnalyticsOpenHelper.LOG_EVENT_TABLE_NAME, null, null);

        // close database
        db.close();
    }

    /**
     * This method returns a list with all the events saved
     *
     * @return List with all the events saved, or null if there is none
     */
    public List<Event> getAllEvents() {
        // get a readable database to return a list of all elements
        SQLiteDatabase db = mAnalyticsOpenHelper.getReadableDatabase();
        assert db != null;

        List<Event> allEvents = null;
        Cursor cursor = db.query(
                AnalyticsOpenHelper.LOG_EVENT_TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null
        );

        // reads all the events in the table
        if (cursor != null && cursor.moveToFirst()) {
            // The list is created only when a row exists, so an empty table yields null rather
            // than an empty list.
            allEvents = new ArrayList<>();
            do {
                // Each Event is built from the current cursor row, so the cursor must stay open
                // until the loop ends.
                Event event = new Event(cursor);
                allEvents.add(event);
            } while (cursor.moveToNext());

        }

        // close both, cursor and database
        if (cursor != null) {
            cursor.close();
        }
        db.close();

        return allEvents;
    }

}
