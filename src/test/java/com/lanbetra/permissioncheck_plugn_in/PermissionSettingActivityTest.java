/*
 * Robolectric tests for the settings screen: the notification toggle, the sort-order choice dialog
 * and the back button of the title bar. Both settings are checked on screen and through
 * PreferenceHelper, since other screens read them from there.
 */
package com.lanbetra.permissioncheck_plugn_in;

import static com.lanbetra.permissioncheck_plugn_in.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;

import base.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionSettingActivityTest {
    private PermissionSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        reset();
        // A new settings screen is built for every test after reset.
        activity = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
    }

    private int toggleIcon() {
        ImageView toggle = activity.findViewById(R.id.setting_toggle_iv);
        // Returns the drawable resource the toggle icon was created from, so its state can be
        // compared by resource id.
        return shadowOf(toggle.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void toggleFlipsAndKeepsTheNotificationSetting() {
        assertEquals(R.drawable.setting_toggle_on, toggleIcon());
        activity.findViewById(R.id.notifi_toggle_ll).performClick();
        assertEquals(R.drawable.setting_toggle_off, toggleIcon());
        // The default passed to getBoolean is the opposite of the expected value, so the check
        // fails unless the click actually wrote the setting.
        assertFalse(PreferenceHelper.getBoolean(activity, PermissionSettingActivity.NOTIFICTION_TOGGLE, true));
        activity.findViewById(R.id.notifi_toggle_ll).performClick();
        assertEquals(R.drawable.setting_toggle_on, toggleIcon());
        assertTrue(PreferenceHelper.getBoolean(activity, PermissionSettingActivity.NOTIFICTION_TOGGLE, false));
    }

    @Test
    public void sortChoiceIsKeptAndShown() {
        assertEquals(activity.getString(R.string.sort_summary_1), text(activity.getWindow().getDecorView(), R.id.sort_by_tv));
        activity.findViewById(R.id.sort_ll).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sort_title), shadowOf(dialog).getTitle().toString());
        // Sort option 0 starts checked, which matches the sort_summary_1 text shown before the
        // dialog opens.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // Picking item 1 closes the dialog, stores 1 under SP_KEY_SORT_BY and changes the summary
        // to sort_summary_2.
        shadowOf(dialog).clickOnItem(1);
        assertFalse(dialog.isShowing());
        assertEquals(1, PreferenceHelper.getInt(activity, PermissionSettingActivity.SP_KEY_SORT_BY, 0));
        assertEquals(activity.getString(R.string.sort_summary_2), text(activity.getWindow().getDecorView(), R.id.sort_by_tv));
    }

    @Test
    public void titleBarShowsTheTitleAndBackCloses() {
        assertEquals(activity.getString(R.string.settings), text(activity.getWindow().getDecorView(), R.id.title_tv));
        activity.findViewById(R.id.titlebar_back_ll).performClick();
        assertTrue(activity.isFinishing());
    }
}
