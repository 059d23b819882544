/*
 * Reads and writes a pro-version flag through PreferenceDefault's boolean helpers. The key comes
 * from the sp_key_prokey string resource, and the value defaults to false when unset.
 */
package base.util;

import android.content.Context;

import toolbox.plugin.baseresources.R;

import util.PreferenceDefault;

public class PreferenceHelper extends PreferenceDefault {
	private final static String TAG = PreferenceHelper.class.getSimpleName();


	/**
	 * 是否是PRO版
	 */
	public static boolean isPro(Context context) {
		return getBoolean(context, context.getString(R.string.sp_key_prokey),
				false);
	}

	public static void setPro(Context context, boolean pro) {
		setBoolean(context, context.getString(R.string.sp_key_prokey), pro);
	}

}
