/*
 * Stand-in for the maker's LuckAd ad service, which no registry serves and which is not rebuilt.
 * It reports itself supported, so the app's title-bar ad slot is shown, keeps the listener it is
 * given, and serves no ad: it makes no network call and loads nothing into the slot.
 */
package lanbetra.plugin.luckad;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public class LuckAdNew {
    private static LuckAdNew sInstance;
    private IAdLoadListener mListener;

    public static LuckAdNew get(Context context) {
        if (sInstance == null) {
            sInstance = new LuckAdNew();
        }
        return sInstance;
    }

    public static boolean isLuckAdSupport(Context context) {
        return true;
    }

    public void checkAd(Activity activity) {
    }

    public void setTitlebar_for_ad(LinearLayout titlebarAd, int defaultIcon) {
    }

    public void setListener(IAdLoadListener listener) {
        mListener = listener;
    }

    public void releaseListener() {
        mListener = null;
    }

    public void updateLuckAd(Activity activity, LinearLayout titlebarAd, int defaultIcon) {
    }
}
