package jp.co.calvotor.sgn.jack;

/**
 * The project's log: writes to android.util.Log only while AppPreference.isDebug is true.
 */
public class Log {
	public static void d(String tag, String msg) {
		if (AppPreference.isDebug) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (AppPreference.isDebug) {
			android.util.Log.i(tag, msg);
		}
	}
}
