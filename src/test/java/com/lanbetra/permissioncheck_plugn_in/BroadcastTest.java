/*
 * Robolectric tests for the package broadcasts and the pro-result broadcast. A package-added or
 * package-removed broadcast should update an open main screen and may post a notification about
 * sensitive permissions. send builds package:<name> intents, and every test depends on setUp first
 * fixing the InstallReceiver filter so those intents reach it.
 */
package com.lanbetra.permissioncheck_plugn_in;

import static com.lanbetra.permissioncheck_plugn_in.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import base.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

    @Before
    public void setUp() throws Exception {
        reset();
        // The manifest gives InstallReceiver the package scheme, as the package manager reads it;
        // Robolectric registers manifest receivers with their actions alone, so it is added here.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x"));
        // Confirms that InstallReceiver is the receiver resolved for a package-added intent, so
        // the loop below patches the right registered filter.
        assertEquals(InstallReceiver.class.getName(),
                app().getPackageManager().queryBroadcastReceivers(added, 0).get(0).activityInfo.name);
        for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof InstallReceiver) {
                w.getIntentFilter().addDataScheme("package");
            }
        }
    }

    /**
     * The package name travels as the scheme-specific part of a package: uri. EXTRA_REPLACING
     * tells an update's removal apart from a real one. The call to idle lets the broadcast be
     * handled before any assertion.
     */
    private static void send(String action, String pkg, boolean replacing) {
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        app().sendBroadcast(intent);
        idle();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void installsAndRemovalsReachTheMainScreen() {
        install("com.example.b", "Beta", false, Manifest.permission.SEND_SMS);
        MainActivity activity = startMain();
        ListView apps = activity.findViewById(R.id.listview_2);
        // Group index of the SMS permission group, which groupText and childName take.
        int sms = MainActivity.PERMISSION_MESSAGE;

        install("com.example.a", "Alpha", false, Manifest.permission.SEND_SMS, Manifest.permission.INTERNET);
        // Alpha is installed after the screen has opened, so only the broadcast can bring it in.
        // The SMS group then counts 2 apps with Alpha first, and the app list has 2 rows.
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.a", false);
        assertEquals("2 apps", groupText(activity, sms));
        assertEquals("Alpha", childName(activity, sms, 0));
        assertEquals(2, apps.getAdapter().getCount());

        // A removal with EXTRA_REPLACING true is part of an update, so the SMS group still counts
        // 2 apps.
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.a", true);
        assertEquals("2 apps", groupText(activity, sms));

        // Once the package is really gone and replacing is false, the count drops to 1 and Beta is
        // the only child left.
        shadowOf(app().getPackageManager()).removePackage("com.example.a");
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.a", false);
        assertEquals("1 apps", groupText(activity, sms));
        assertEquals("Beta", childName(activity, sms, 0));
        assertEquals(1, apps.getAdapter().getCount());
    }

    @Test
    public void newAppWithSensitivePermissionsIsNotified() {
        install("com.example.call", "Dialer", false, Manifest.permission.CALL_PHONE);
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.call", false);
        install("com.example.sms", "Messenger", false, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET);
        // An icon that is not a bitmap, as adaptive and vector icons are.
        shadowOf(app().getPackageManager()).addDrawableResolution("com.example.sms", ICON, new ColorDrawable(Color.BLUE));
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.sms", false);
        // The notification is read back by the id the receiver posts it under.
        Notification n = shadowOf(notifications()).getNotification(123456789);
        // Messenger has four permissions and three are counted as sensitive, which leaves INTERNET
        // out.
        assertEquals("Messenger requests 3 sensitive permissions", n.tickerText.toString());
        // The remote content view is inflated into a throwaway parent so that its title and icon
        // views can be read.
        View shown = n.contentView.apply(app(), new FrameLayout(app()));
        assertEquals("Messenger requests 3 sensitive permissions", text(shown, R.id.notification_title_tv));
        // The icon view must hold a drawable even though the app's icon is a ColorDrawable rather
        // than a bitmap.
        assertNotNull(((ImageView) shown.findViewById(R.id.icon_iv2)).getDrawable());
        // Tapping the notification opens PermissionInfoActivity for the new package through the
        // packname extra.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PermissionInfoActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("com.example.sms", opens.getStringExtra("packname"));
    }

    @Test
    public void noNotificationWhenOffOrNothingSensitive() {
        install("com.example.web", "Browser", false, Manifest.permission.INTERNET);
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.web", false);
        // Browser asks only for INTERNET, so it is not notified. Messenger does ask for SEND_SMS
        // but arrives after the toggle is turned off, so no notification is posted at all.
        PreferenceHelper.setBoolean(app(), PermissionSettingActivity.NOTIFICTION_TOGGLE, false);
        install("com.example.sms", "Messenger", false, Manifest.permission.SEND_SMS);
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.sms", false);
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void proResultRemovesTheAdSlot() {
        MainActivity activity = startMain();
        // On a free install, starting the main screen sends the com.pro.provider query and shows
        // the ad slot.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "com.pro.provider".equals(i.getAction())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.titlebar_ad).getVisibility());

        // The result broadcast marks the app as pro in the preferences.
        app().sendBroadcast(new Intent("com.pro.provider.result"));
        idle();
        assertTrue(PreferenceHelper.isPro(app()));
        // Recorded broadcasts are cleared so that the check below sees only what the second main
        // screen sends.
        shadowOf(app()).clearBroadcastIntents();
        MainActivity pro = startMain();
        assertFalse(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "com.pro.provider".equals(i.getAction())));
        assertEquals(View.GONE, pro.findViewById(R.id.titlebar_ad).getVisibility());
    }
}
