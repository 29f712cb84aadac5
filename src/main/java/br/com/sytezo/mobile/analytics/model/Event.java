package br.com.sytezo.mobile.analytics.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * Event is Serializable, so every field type must stay serializable and renaming fields changes
 * the serialized form.
 */
public class Event implements Serializable {
	private final @NonNull EventKey mEventKey;
	private long mTimestamp;
	private String mScreenId;
	private long mValue;
	private @Nullable String mAdditionalInformation;
	private String mService;
	
	/**
	 * Constructor.
	 * @param eventKey key that indicates the type of the event.
	 * @param timestamp time when the event was captured.
	 * @param screenId String that identifies the screen from where the event was triggered.
	 * @param value value from this event, if it has one.
	 * @param additionalInformation additional String information to the event. May be used to insert non-numeric or non-regular values (such as json responses, html pages, etc)
	 * @param service service related to the event.
	 */
	public Event(@NonNull EventKey eventKey, long timestamp, String screenId, long value, @Nullable String additionalInformation, String service) {
		this.mEventKey = eventKey;
		this.mTimestamp = timestamp;
		this.mAdditionalInformation = additionalInformation;
		this.mScreenId = screenId;
		this.mService = service;
		this.mValue = value;
	}
	public Event(Cursor c){
		// The column names must match the stored table; getColumnIndex returns -1 for a missing
		// column and the read then fails.
		String eventKey = c.getString(c.getColumnIndex("event_key"));
		long timestamp = c.getLong(c.getColumnIndex("timestamp"));
		long value = c.getLong(c.getColumnIndex("value"));
		String additionalInformation = c.getString(c.getColumnIndex("additional_info"));
		String screenId = c.getString(c.getColumnIndex("screen_id"));
		String service = c.getString(c.getColumnIndex("service"));
		
		// valueOf needs the exact enum constant name and throws IllegalArgumentException for an
		// unknown or null key.
		this.mEventKey = EventKey.valueOf(eventKey);
		this.mTimestamp = timestamp;
		this.mValue = value;
		this.mAdditionalInformation = additionalInformation;
		this.mScreenId = screenId;
		this.mService = service;
	}
	
	/**
	 * @return the mEventKey
	 */
	@NonNull
	public EventKey getEventKey(){
		return mEventKey;
	}

	/**
	 * @return the timestamp
	 */
	public long getTimestamp(){
		return mTimestamp;
	}

	/**
	 * @return the screenId
	 */
	public String getScreenId(){
		return mScreenId;
	}

	/**
	 * @return additional information
	 */
	public String getAdditionalInformation(){
		return mAdditionalInformation;
	}
	
	/**
	 * @return event value
	 */
	public long getValue(){
		return mValue;
	}
	
	public String getService(){
		return mService;
	}
	
	/**
	 * The constant names equal their keys, so name() and getKey() give the same text; valueOf in
	 * the Cursor constructor relies on the name.
	 */
	public enum EventKey{
		clk("clk"), // Screen Component Click
		scv("scv"), // Screen Change Visualization
		sst("sst"), // Session Start 
		st("st"), // Session Time
		vst("vst"), // Valid Session Time
		err("err");  // Internal Error
		
		private String key;
		EventKey(String key){
			this.key = key;
		}
		public String getKey(){
			return this.key;
		}
	}
}
