/*
 * Robolectric tests for the per-app details screen, opened with the package in the packname extra.
 * They check the title and permission count, the colour of each row and whether it has an info
 * button, the explanation dialog, and uninstall. An unknown or absent package must show a toast
 * and close the screen.
 */
package com.lanbetra.permissioncheck_plugn_in;

import static com.lanbetra.permissioncheck_plugn_in.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionInfoActivityTest {
    /**
     * This custom permission name is used to check how a row looks when it has no explanation.
     */
    private static final String CUSTOM = "com.example.permission.CUSTOM";

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * setup runs the activity through create, start and resume. A null pkg leaves the packname
     * extra out entirely.
     */
    private static PermissionInfoActivity open(String pkg) {
        Intent intent = new Intent(app(), PermissionInfoActivity.class);
        if (pkg != null) {
            intent.putExtra("packname", pkg);
        }
        return Robolectric.buildActivity(PermissionInfoActivity.class, intent).setup().get();
    }

    /**
     * Builds the row view straight from the adapter, so that rows can be checked without the list
     * laying them out.
     */
    private static View row(PermissionInfoActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_permission_info);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void showsEveryRequestedPermission() {
        install("com.example.sms", "Messenger", false, Manifest.permission.SEND_SMS, CUSTOM, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionInfoActivity activity = open("com.example.sms");
        assertEquals("Messenger", text(activity.getWindow().getDecorView(), R.id.title_tv));
        // All four requested permissions are counted and listed, the custom one included.
        assertEquals("Contains 4 permissions", text(activity.getWindow().getDecorView(), R.id.info_number_tv));
        assertEquals(4, ((ListView) activity.findViewById(R.id.lv_permission_info)).getAdapter().getCount());

        TextView sms = row(activity, 0).findViewById(R.id.tv_permission_name);
        assertEquals(Manifest.permission.SEND_SMS, sms.getText().toString());
        // SEND_SMS and ACCESS_FINE_LOCATION rows use the 0xfffe714f text colour, while the
        // INTERNET row keeps R.color.primary.
        assertEquals(0xfffe714f, sms.getCurrentTextColor());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.permission_info).getVisibility());
        // The custom permission's row hides its info button with INVISIBLE, while the SEND_SMS row
        // shows one.
        assertEquals(View.INVISIBLE, row(activity, 1).findViewById(R.id.permission_info).getVisibility());
        TextView internet = row(activity, 2).findViewById(R.id.tv_permission_name);
        assertEquals(activity.getResources().getColor(R.color.primary), internet.getCurrentTextColor());
        TextView location = row(activity, 3).findViewById(R.id.tv_permission_name);
        assertEquals(0xfffe714f, location.getCurrentTextColor());
    }

    @Test
    public void countsZeroForAnAppWithoutPermissions() {
        install("com.example.none", "Quiet", false);
        PermissionInfoActivity activity = open("com.example.none");
        assertEquals("Contains 0 permissions", text(activity.getWindow().getDecorView(), R.id.info_number_tv));
    }

    @Test
    public void infoButtonExplainsThePermission() {
        install("com.example.web", "Browser", false, Manifest.permission.INTERNET);
        PermissionInfoActivity activity = open("com.example.web");
        row(activity, 0).findViewById(R.id.permission_info).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        View content = shadowOf(dialog).getView();
        assertEquals(Manifest.permission.INTERNET, text(content, R.id.title));
        // The dialog shows the permission name as its title and the R.string.internet text as its
        // content.
        assertEquals(activity.getString(R.string.internet), text(content, R.id.content));
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void uninstallAsksTheSystemAndCloses() {
        install("com.example.web", "Browser", false, Manifest.permission.INTERNET);
        PermissionInfoActivity activity = open("com.example.web");
        activity.findViewById(R.id.uninstall_tv).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:com.example.web", started.getDataString());
        // Uninstall starts the system delete screen for the package and also finishes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingAppToastsAndCloses() {
        // An uninstalled package and a missing extra must both show the app_no_install toast and
        // finish.
        for (String pkg : new String[] {"com.example.gone", null}) {
            PermissionInfoActivity activity = open(pkg);
            assertEquals(activity.getString(R.string.app_no_install), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
