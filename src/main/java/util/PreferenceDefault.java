package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences, so that every screen and receiver sees
 * the same values.
 */
public class PreferenceDefault {

	/**
	 * Every caller gets the same default file for the context's package, so writes from one place
	 * are read everywhere.
	 */
	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		// apply updates the in-memory values at once and writes to disk later, so a getter right
		// after sees the new value.
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void setInt(Context context, String key, int value) {
		// Same as setBoolean: visible to readers at once, saved asynchronously.
		prefs(context).edit().putInt(key, value).apply();
	}
}
