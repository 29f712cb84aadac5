package br.com.sytezo.mobile.analytics.logger;

/**
 * Class to help to log messages.
 *
 */
public class Log {
	
	/**
	 * Variable that says if the log messages should be shown on logcat. Should be used for developer/testers purpose only.
	 */
	public static final boolean LOCAL_LOG = false;
	
	/**
	 * Tag that will be used on messages sent to logcat.
	 */
	private static final String TAG = "LIB_ANALYTICS";
	
	/**
	 * Sends a <b>DEBUG</b> log message if {@link #LOCAL_LOG} is true.
	 * @param tag Explains where the message was generated.
	 * @param msg Message itself.
	 */
	public static void d(String tag, String msg){
		// LOCAL_LOG is a compile-time constant, so when it is false this branch and the string
		// concatenation are dropped entirely.
		if(LOCAL_LOG){
			android.util.Log.d(TAG, tag + ": " + msg);
		}
	}
	/**
	 * @see #d(String, String)
	 */
	public static void d(String msg){
		if(LOCAL_LOG){
			// The wrapped call checks LOCAL_LOG again, so this outer check only skips building the
			// call.
			d("undefined", msg);
		}
	}

	/**
	 * Sends an <b>ERROR</b> log message if {@link #LOCAL_LOG} is true.
	 * @param tag Explains where the message was generated.
	 * @param msg Message itself.
	 * @param tr {@link Throwable} that originated the message.
	 */
	public static void e(String tag, String msg, Throwable tr){
		if(LOCAL_LOG){
			// Every message goes out under the single TAG; the caller's tag only becomes a prefix
			// of the text.
			android.util.Log.e(TAG, tag + ": " + msg, tr);
		}
	}
	/**
	 * @see #e(String, String, Throwable)
	 */
	public static void e(String msg, Throwable tr){
		if(LOCAL_LOG){
			e("undefined", msg, tr);
		}
	}
	/**
	 * @see #e(String, String, Throwable)
	 */
	public static void e(String tag, String msg){
		if (LOCAL_LOG){
			// A fresh Throwable is passed so that logcat prints the stack trace of the caller.
			e(tag, msg, new Throwable());
		}
	}
	/**
	 * @see #e(String, String)
	 */
	public static void e(String msg){
		if(LOCAL_LOG){
			e("undefined", msg);
		}
	}
}
