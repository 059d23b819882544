/*
 * Robolectric tests for the main screen: the background permission scan and its loading overlay,
 * the grouped list and the per-app list, and the title bar menu that switches between them. They
 * also cover sorting after a settings change and the static helpers that start system screens or
 * other apps. Packages are set up with install before the screen starts; startScan keeps the scan
 * pending until scan.runAll and idle let it finish.
 */
package com.lanbetra.permissioncheck_plugn_in;

import static com.lanbetra.permissioncheck_plugn_in.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import base.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void launch() {
        install("com.system.app", "System", true, Manifest.permission.SEND_SMS);
        install("com.example.sms", "Messenger", false, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS);
        install("com.example.web", "Browser", false, Manifest.permission.INTERNET);
        // The overlay stays visible while the scan has not run yet.
        ActivityController<MainActivity> controller = startScan();
        View overlay = controller.get().findViewById(R.id.progress_wheel_ll);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        scan.runAll();
        idle();
        assertEquals(View.GONE, overlay.getVisibility());
        // System is installed with true and is left out of the counts, so SEND_SMS counts only
        // Messenger, as READ_CONTACTS does. Browser's INTERNET falls in no group.
        assertEquals("1 apps", groupText(controller.get(), MainActivity.PERMISSION_MESSAGE));
        assertEquals("1 apps", groupText(controller.get(), MainActivity.PERMISSION_CONTACTS));
    }

    @Test
    public void groupViewListsAppsUnderTheirGroups() {
        install("com.example.sms", "Messenger", false,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.INTERNET);
        install("com.example.maps", "Maps", false, Manifest.permission.ACCESS_FINE_LOCATION);
        install("com.example.checkin", "Checkin", false, Manifest.permission.ACCESS_CHECKIN_PROPERTIES);
        MainActivity activity = startMain();

        // These are the expected header strings for group positions 0 to 4, found by resource name
        // through getIdentifier.
        String[] names = {"call_operate", "sms_operate", "contact_operate", "location_operate", "calendar_operate"};
        for (int g = 0; g < names.length; g++) {
            View header = groups(activity).getGroupView(g, false, null, new FrameLayout(activity));
            int id = activity.getResources().getIdentifier(names[g], "string", activity.getPackageName());
            assertEquals(activity.getString(id), text(header, R.id.group_name_tv));
        }
        // No app asks for a call permission, so the call group shows the noapp_contain text
        // instead of a count.
        assertEquals(activity.getString(R.string.noapp_contain), groupText(activity, MainActivity.PERMISSION_CALL));
        assertEquals(1, groups(activity).getChildrenCount(MainActivity.PERMISSION_CONTACTS));
        // Checkin's ACCESS_CHECKIN_PROPERTIES does not place it in the location group, which holds
        // Maps alone.
        assertEquals(1, groups(activity).getChildrenCount(MainActivity.PERMISSION_LOCATION));
        assertEquals("Maps", childName(activity, MainActivity.PERMISSION_LOCATION, 0));
        View row = groups(activity).getChildView(MainActivity.PERMISSION_MESSAGE, 0, false, null, new FrameLayout(activity));
        assertEquals("Messenger", text(row, R.id.appName));
        // The child row counts all three of Messenger's permissions, INTERNET included.
        assertEquals("3 permissions", text(row, R.id.app_permission_tv));
    }

    /**
     * Opens the title bar popup menu and clicks the list item at pos. As the tests show, 0 opens
     * settings and 1 flips between the group view and the app view.
     */
    private static void menu(MainActivity activity, int pos) {
        activity.findViewById(R.id.titlebar_action_ll_1).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, pos, 0);
    }

    @Test
    public void menuSwitchesToTheAppViewAndBack() {
        install("com.example.web", "Browser", false, Manifest.permission.INTERNET, Manifest.permission.CALL_PHONE);
        MainActivity activity = startMain();
        menu(activity, 1);
        ListView apps = activity.findViewById(R.id.listview_2);
        assertEquals(View.VISIBLE, apps.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());
        View row = apps.getAdapter().getView(0, null, apps);
        // Browser has two permissions and only CALL_PHONE counts as sensitive.
        assertEquals("2 permissions in all", text(row, R.id.app_permission_tv));
        assertEquals("1 sensitive", text(row, R.id.critical_permission_tv));

        // A second main screen opens straight into the app view, so the choice outlives the
        // activity. Picking item 1 again returns to the grouped list.
        MainActivity again = startMain();
        assertEquals(View.VISIBLE, again.findViewById(R.id.listview_2).getVisibility());
        menu(again, 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.listview).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.listview_2).getVisibility());
    }

    @Test
    public void sortsByCountThenByNameOnResume() {
        install("com.example.z", "Zeta", false, Manifest.permission.SEND_SMS, Manifest.permission.INTERNET);
        install("com.example.a", "Alpha", false, Manifest.permission.SEND_SMS);
        install("com.example.b", "Beta", false, Manifest.permission.SEND_SMS, Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = startScan();
        scan.runAll();
        idle();
        MainActivity activity = controller.get();
        int sms = MainActivity.PERMISSION_MESSAGE;
        // Beta and Zeta have 2 permissions each and Alpha has 1. The default order therefore gives
        // Beta, then Zeta, then Alpha.
        assertEquals("Beta Zeta Alpha", childName(activity, sms, 0) + " " + childName(activity, sms, 1) + " " + childName(activity, sms, 2));

        // Sort setting 1 orders by name. Pausing and resuming makes the screen re-read it, which
        // gives Alpha Beta Zeta.
        PreferenceHelper.setInt(activity, PermissionSettingActivity.SP_KEY_SORT_BY, 1);
        controller.pause().resume();
        idle();
        assertEquals("Alpha Beta Zeta", childName(activity, sms, 0) + " " + childName(activity, sms, 1) + " " + childName(activity, sms, 2));
    }

    @Test
    public void rowOpensTheDetailsOfAnInstalledAppOnly() {
        install("com.example.sms", "Messenger", false, Manifest.permission.SEND_SMS);
        MainActivity activity = startMain();
        ExpandableListView list = activity.findViewById(R.id.listview);
        list.expandGroup(MainActivity.PERMISSION_MESSAGE);
        // A child's position in an expanded list is its flat position, not its packed one, so the
        // packed position is converted before the click.
        int pos = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(MainActivity.PERMISSION_MESSAGE, 0));
        list.performItemClick(null, pos, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.sms", started.getStringExtra("packname"));

        // Once the package is removed, clicking the first row of the app list starts no activity.
        shadowOf(activity.getPackageManager()).removePackage("com.example.sms");
        ListView apps = activity.findViewById(R.id.listview_2);
        apps.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingTheOverlayStopsTheScanAndKeepsWhatWasShown() {
        install("com.example.sms", "Messenger", false, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS);
        ActivityController<MainActivity> controller = startScan();
        scan.runAll();
        // The SMS entry reaches the list, then the overlay is tapped before the rest arrives.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        View overlay = controller.get().findViewById(R.id.progress_wheel_ll);
        // Tapping the overlay stops the scan. The SMS entry already delivered is kept, while the
        // contacts group, whose entry never arrived, shows noapp_contain.
        overlay.performClick();
        idle();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("1 apps", groupText(controller.get(), MainActivity.PERMISSION_MESSAGE));
        assertEquals(controller.get().getString(R.string.noapp_contain), groupText(controller.get(), MainActivity.PERMISSION_CONTACTS));
    }

    @Test
    public void menuItemZeroOpensSettings() {
        MainActivity activity = startMain();
        menu(activity, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionSettingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void helpersStartTheSystemScreens() {
        // A plain Activity is enough here, since the helpers are static and take only a context.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        MainActivity.uninstallPackage(activity, "com.example.web");
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.web", delete.getDataString());

        MainActivity.showInstalledAppDetails(app(), "com.example.web");
        Intent details = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.web", details.getDataString());
        // The details screen is started from the application context, and a non-activity context
        // needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void switchAppStartsOnlyAnotherAppsLaunchIntent() throws Exception {
        install("com.example.game", "Game", false);
        install("com.example.plain", "Plain", false);
        ComponentName start = new ComponentName("com.example.game", "com.example.game.Start");
        // Only Game gets an activity with an ACTION_MAIN, CATEGORY_LAUNCHER filter, so only Game
        // has a launch intent.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(start);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(start, launcher);

        assertTrue(MainActivity.switchApp(app(), "com.example.game"));
        assertEquals(start, shadowOf(app()).getNextStartedActivity().getComponent());
        // switchApp returns false both for this app's own package and for Plain, which has no
        // launch intent, and starts nothing in either case.
        assertFalse(MainActivity.switchApp(app(), app().getPackageName()));
        assertFalse(MainActivity.switchApp(app(), "com.example.plain"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
