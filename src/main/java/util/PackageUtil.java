package util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

	/**
	 * True only when the package manager knows the package.
	 */
	public static boolean isPackageInstalled(Context context, String pkgName) {
		try {
			// Flags 0 asks for no extra details. Only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(pkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
