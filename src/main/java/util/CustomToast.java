/*
 * Shows a plain Toast with a string resource and duration.
 */
package util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

	public static void show(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}
