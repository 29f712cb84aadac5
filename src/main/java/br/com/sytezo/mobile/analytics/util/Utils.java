package br.com.sytezo.mobile.analytics.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import br.com.sytezo.mobile.analytics.R;
import br.com.sytezo.mobile.analytics.logger.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class Utils {
	private final static String TAG = Utils.class.getSimpleName();

	/**
	 * Check if there is internet connection on the mobile device
	 * @param context Context of the actual activity
	 * @return true if there is internet connection or false if there is no internet connection.
	 * */
	public static boolean hasInternetConnection(Context context) {
		// Gets the application connectivity service
		final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which the check below
		// handles.
		final NetworkInfo net = connManager.getActiveNetworkInfo();

		return (net != null && net.isConnected() && net.isAvailable());
	}

	/**
	 * Gets the application version name
	 * @param c Context of the actual mobile activity
	 * @return String version name, or "?.?.?" if the version name cannot be found.
	 */
	public static String getVersionName(final Context c) {
		final PackageInfo info = getPackageInfo(c);
		// "?.?.?" is returned when the package lookup fails.
		return (info == null) ? "?.?.?" : info.versionName;
	}

	/**
	 * Gets the PackageInfo of the current application
	 * @param c Context of the current activity
	 * @return PackageInfo for the current application
	 */
	private static PackageInfo getPackageInfo(final Context c) {
		final PackageManager manager = c.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// A flags value of 0 requests only the basic package information.
			packageInfo = manager.getPackageInfo(c.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Couldn't find package information in PackageManager: ", e);
		}
		return packageInfo;

	}

	/**
	 * Gets the device id if the {@link Manifest.permission#READ_PHONE_STATE} permission is granted, otherwise returns null.
	 */
	public static String getDeviceId(Context context) {
		// Gets the device id
		String deviceId = null;
		// The permission is checked at runtime because getDeviceId needs READ_PHONE_STATE, so
		// callers must handle null.
		int permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
		if (permissionState == PackageManager.PERMISSION_GRANTED) {
			final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
		}
		return deviceId;
	}

	/**
	 * Gets the UUID of the device.
	 * @return the UUID stored in the shared preferences, generated if it does not exist yet
	 */
	public static String getDeviceUuid(Context context) {
		String uuid = null;
		// Verifies if the device id exists on the device shared preferences
		String deviceIdPrefKey = context.getString(R.string.prefs_device_id);
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
		uuid = prefs.getString(deviceIdPrefKey, null);

		// Generates a new id if it does not exist
		if(uuid == null){
			// Generates the device id based on the ANDROID_ID and saves it to the shared preferences
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			UUID uuidObj;
			try {
				// A missing ANDROID_ID, or that one constant value, gets a random UUID instead.
				if(androidId != null && !"9774d56d682e549c".equals(androidId)){
					// nameUUIDFromBytes gives the same UUID for the same ANDROID_ID, so the id
					// stays the same if the stored preference is lost.
					uuidObj = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
				} else{
					uuidObj = UUID.randomUUID();
				}
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported, so this branch should not be reached.
				throw new RuntimeException(e);
			}
			// The UUID is stored so that later calls return the same value, including a random
			// one.
			prefs.edit().putString(deviceIdPrefKey, uuidObj.toString()).apply();
			uuid = uuidObj.toString();
		}
		return uuid;
	}
}
