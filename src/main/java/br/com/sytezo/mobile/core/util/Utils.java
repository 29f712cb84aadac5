/*
 * Static helpers for an Android app: they check network, location and captive-portal state, read
 * the app version, locale and screen density, and keep a per-install device UUID in shared
 * preferences. They also delete file trees, and label, check and format phone numbers. Phone input
 * usually goes through sanitizePhoneNumber before applyPhoneMask, because the mask cuts the string
 * by fixed digit positions. The methods share no state except the shared-preferences entry used by
 * getDeviceUuid.
 */
package br.com.sytezo.mobile.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;

import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.analytics.logger.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.UUID;

/**
 * Utility methods.
 *
 */
public class Utils {
	private static final String TAG = Utils.class.getSimpleName();

	/**
	 * URL which is expected to return a 204 response (no content) if there is no walled garden. */
	private static final String mWalledGardenUrl = "http://clients3.google.com/generate_204";

	/** Socket timeout for the walled garden check. */
	private static final int WALLED_GARDEN_SOCKET_TIMEOUT_MS = 10 * 1000;

	// As this class is not meant to be instantiated, its constructor is made private
	private Utils() {

		// Throwing here blocks creation through reflection as well, so the class can only be used
		// through its static methods.
		throw new AssertionError();
	}

	public static boolean hasInternetConnection(Context context) {
		ConnectivityManager connManager = 
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// When no network is active, the result is null, and the null check below turns that into
		// false instead of an exception.
		NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
		return activeNetworkInfo != null 
				&& activeNetworkInfo.isConnected()
				&& activeNetworkInfo.isAvailable();
	}

	/**
	 * Returns true when the probe URL answers with anything other than 204 No Content, which is
	 * what a login or redirect page puts in front of the real network; any IOException, including
	 * a timeout, counts as no portal and returns false.
	 */
	public static boolean isWalledGardenConnection() {
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(mWalledGardenUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Redirects are not followed, so a portal's redirect shows up as a non-204 code
			// instead of being chased to a page that might answer differently.
			urlConnection.setInstanceFollowRedirects(false);
			urlConnection.setConnectTimeout(WALLED_GARDEN_SOCKET_TIMEOUT_MS);
			urlConnection.setReadTimeout(WALLED_GARDEN_SOCKET_TIMEOUT_MS);
			urlConnection.setUseCaches(false);
			// Reading the stream sends the request, so getResponseCode below reflects the actual
			// reply.
			urlConnection.getInputStream();
			return urlConnection.getResponseCode() != HttpURLConnection.HTTP_NO_CONTENT;
		} catch (IOException e) {
			Log.d("Walled garden check - probably not a portal: exception " + e);
			return false;
		} finally {
			// Disconnecting in finally releases the connection on the success, failure and
			// exception paths alike.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

	/**
	 * Verify if GPS or network providers is/are enabled. 
	 * @param context	the context
	 * @return true if location updates by location manager is enabled for at least one provider.
	 */
	public static boolean isLocationEnabled(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Either provider is enough: false only when both GPS and network location are off.
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			return false;
		}
		return true;
	}

	/**
	 * Get the application version name.
	 * 
	 * @param context the context
	 * @return the application version name or "?.?.?" if it cannot be retrieved.
	 */
	public static String getVersionName(Context context) {
		PackageInfo packageInfo = getPackageInfo(context);
		if (packageInfo != null) {
			return packageInfo.versionName;
		} else {
			// Used when getPackageInfo returns null after a NameNotFoundException.
			return "?.?.?";
		}
	}

	public static String getLanguage(Context context) {
		Locale currLocale = context.getResources().getConfiguration().locale;
		if (currLocale != null) {
			// Joins language and country with a hyphen, e.g. "pt" and "BR" give "pt-BR"; a locale
			// with no country gives "pt-".
			return currLocale.getLanguage() + "-" +  currLocale.getCountry();
		}
		return null;
	}

	private static PackageInfo getPackageInfo(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// Flags 0 asks for the basic package info, which includes versionName.
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Couldn't find package information in PackageManager: ", e);
		}
		return packageInfo;
	}

	/**
	 * Gets device's pixel density in DPI 
	 */
	public static String getDeviceDensityDpi(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Result has the form "<android label>|<density label>", with both parts taken from string
		// resources.
		String platString = context.getString(R.string.android) + "|";

		switch(metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			platString += context.getString(R.string.ldpi);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			platString += context.getString(R.string.mdpi);
			break;
		case DisplayMetrics.DENSITY_HIGH:
			platString += context.getString(R.string.hdpi);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			platString += context.getString(R.string.xhdpi);
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			platString += context.getString(R.string.xxhdpi);
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			platString += context.getString(R.string.xxxhdpi);
			break;
		// Densities outside the six listed buckets, such as in-between or TV values, are reported
		// with the hdpi label.
		default:
			platString += context.getString(R.string.hdpi);
			break;
		}

		return platString;
	}

	/**
	 * Returns the consistent unique identifier of this mobile phone instance
	 * @param context
	 * @return
	 */
	public static String getDeviceUuid(Context context) {
		final String deviceIdPrefKey = context.getString(R.string.prefs_device_id);
		final SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.mobile_shared_preferences), Context.MODE_PRIVATE);
		// Once stored, the id is returned as it is on every later call, so it stays the same until
		// the app's preferences are cleared.
		String id = prefs.getString(deviceIdPrefKey, null);
		if (id == null) {
			final String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			UUID deviceUuid;
			try {
				// When ANDROID_ID equals this hard-coded value, a random UUID is stored instead of
				// one derived from the ID.
				if ("9774d56d682e549c".equals(androidId)) {
					deviceUuid = UUID.randomUUID();
				} else {
					// nameUUIDFromBytes builds a name-based UUID, so the same ANDROID_ID always
					// gives the same UUID.
					deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
				}
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
			// apply() writes in the background, and the local value is returned at once without
			// waiting for the write.
			prefs.edit().putString(deviceIdPrefKey, deviceUuid.toString()).apply();
			id = deviceUuid.toString();
		}
		return id;
	}

	public static boolean hasJellyBean() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
	}

	public static boolean hasKitKat() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
	}

	public static void deleteDirectoryTree(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			// Children are deleted first because File.delete fails on a directory that is not
			// empty; the boolean results of delete are ignored.
			for (File child : fileOrDirectory.listFiles()) {
				deleteDirectoryTree(child);
			}
		}
		fileOrDirectory.delete();
	}

	/**
	 * Removes unnecessary phone number characters.
	 * Converts a string like "+1 (234) 567-8900" to "12345678900"
	 * @param phoneNumber
	 * @return sanitized phone number
	 */
	public static String sanitizePhoneNumber(String phoneNumber) {
		// Null and empty input are returned unchanged; otherwise every non-digit character is
		// removed, including a leading '+'.
		if (!TextUtils.isEmpty(phoneNumber)) {
			phoneNumber = phoneNumber.replaceAll("\\D", ""); //remove all non-numeric characters
		}
		return phoneNumber;
	}

	/**
	 * Gets phone number type label.
	 * 
	 * For a custom type the given label is returned, or an empty string if it is null.
	 * Unknown types give an empty string.
	 * @param context
	 * @param type
	 * @param label
	 * @return
	 */
	public static String getLabelForContact(Context context, int type, String label) {
		String text;

		// Each standard phone type maps to its localized string resource.
		switch (type) {
		case ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM:
			text = label == null ? "" : label;
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
			text = context.getString(R.string.contacts_type_home);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
			text = context.getString(R.string.contacts_type_mobile);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
			text = context.getString(R.string.contacts_type_work);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
			text = context.getString(R.string.contacts_type_fax_work);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
			text = context.getString(R.string.contacts_type_fax_home);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
			text = context.getString(R.string.contacts_type_pager);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
			text = context.getString(R.string.contacts_type_other);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
			text = context.getString(R.string.contacts_type_callback);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
			text = context.getString(R.string.contacts_type_car);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
			text = context.getString(R.string.contacts_type_company_main);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN:
			text = context.getString(R.string.contacts_type_isdn);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
			text = context.getString(R.string.contacts_type_main);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
			text = context.getString(R.string.contacts_type_other_fax);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO:
			text = context.getString(R.string.contacts_type_radio);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
			text = context.getString(R.string.contacts_type_telex);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD:
			text = context.getString(R.string.contacts_type_tty_tdd);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
			text = context.getString(R.string.contacts_type_work_mobile);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
			text = context.getString(R.string.contacts_type_work_pager);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
			text = context.getString(R.string.contacts_type_assistant);
			break;

		case ContactsContract.CommonDataKinds.Phone.TYPE_MMS:
			text = context.getString(R.string.contacts_type_mms);
			break;

		default:
			text = "";
			break;
		}

		return text;
	}

	public static final boolean isValidPhoneNumber(CharSequence target) {
		if (TextUtils.isEmpty(target)) {
			return false;
		} else {
			// matches() needs the whole sequence to fit the phone pattern, not just a part of it.
			return Patterns.PHONE.matcher(target).matches();
		}
	}

	public static final String applyPhoneMask(String phoneNumber) {
		// Returns null for both null and empty input.
		if (TextUtils.isEmpty(phoneNumber)) {
			return null;
		}
		// i marks where the tail after the hyphen begins; each substring call sets i to its end
		// index in place.
		int i = 0;
		StringBuilder maskedPhoneNumber = new StringBuilder("");
		// Lengths 8 and 9 keep 4 digits before the hyphen: "12345678" becomes "1234-5678", and
		// "123456789" becomes "1234-56789".
		if (phoneNumber.length() == 8) {
			maskedPhoneNumber.append(phoneNumber.substring(i, i=4));
		} else if (phoneNumber.length() == 9) {
			maskedPhoneNumber.append(phoneNumber.substring(i, i=4));
		} else if (phoneNumber.length() == 10) {
			maskedPhoneNumber.append(phoneNumber.substring(0, i=2));
			maskedPhoneNumber.append(" ");
			maskedPhoneNumber.append(phoneNumber.substring(i, i=6));
		} else if (phoneNumber.length() == 11) {
			maskedPhoneNumber.append(phoneNumber.substring(0, i=2));
			maskedPhoneNumber.append(" ");
			maskedPhoneNumber.append(phoneNumber.substring(i, i=7));
		} else if (phoneNumber.length() == 12) {
			maskedPhoneNumber.append(phoneNumber.substring(0, i=2));
			maskedPhoneNumber.append(" ");
			maskedPhoneNumber.append(phoneNumber.substring(i, i=4));
			maskedPhoneNumber.append(" ");
			maskedPhoneNumber.append(phoneNumber.substring(i, i=8));
		} else if (phoneNumber.length() == 13) {
			maskedPhoneNumber.append(phoneNumber.substring(0, i=2));
			maskedPhoneNumber.append(" ");
			maskedPhoneNumber.append(phoneNumber.substring(i, i=4));
			maskedPhoneNumber.append(" ");
			maskedPhoneNumber.append(phoneNumber.substring(i, i=9));
		}
		// For any other length, i stays 0, so the result is a hyphen followed by the whole input,
		// e.g. "123" becomes "-123".
		maskedPhoneNumber.append("-");
		maskedPhoneNumber.append(phoneNumber.substring(i, phoneNumber.length()));
		return maskedPhoneNumber.toString();
	}
}
