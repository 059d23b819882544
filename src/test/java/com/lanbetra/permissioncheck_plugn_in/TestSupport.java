package com.lanbetra.permissioncheck_plugn_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.wrapper.PicassoWrapper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Installs apps in the shadow package manager and drives MainActivity's scan. */
final class TestSupport {
    /**
     * Resource id given as the icon of every app that install() adds; addDrawable registers a
     * drawable under this id for each package.
     */
    static final int ICON = 0x7f0f0001;
    static PausedExecutorService scan;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Forgets what earlier tests left in the app's singletons and listener list. */
    static void reset() throws Exception {
        // A fresh paused executor per test, so AsyncTask background work waits for scan.runAll()
        // and no tasks queued by an earlier test remain.
        scan = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(scan);
        // Clearing both singletons makes the next use build Picasso anew against this test's
        // Application instead of one from an earlier test.
        setStatic(PicassoWrapper.class, "mInstance", null);
        setStatic(Picasso.class, "singleton", null);
        // The listener list is static, read with get(null); entries left by earlier tests'
        // activities would otherwise still be notified.
        Field f = InstallReceiver.class.getDeclaredField("listeners");
        f.setAccessible(true);
        ((List<?>) f.get(null)).clear();
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    static PackageInfo install(String pkg, String label, boolean system, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // No permissions are stored as null, the way the package manager reports an app that
        // requests none.
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Only FLAG_SYSTEM or no flags at all; every other flag is left clear.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.icon = ICON;
        shadowOf(app().getPackageManager()).installPackage(info);
        addDrawable(pkg, ICON, Color.RED);
        return info;
    }

    /** A solid 48 px image, the size PicassoWrapperTest loads into, so that Picasso keeps it as it is. */
    static void addDrawable(String pkg, int id, int color) {
        int[] pixels = new int[48 * 48];
        Arrays.fill(pixels, color);
        Bitmap bitmap = Bitmap.createBitmap(pixels, 48, 48, Bitmap.Config.ARGB_8888);
        shadowOf(app().getPackageManager()).addDrawableResolution(pkg, id, new BitmapDrawable(app().getResources(), bitmap));
    }

    /** Starts MainActivity from the launcher intent; its scan waits in {@link #scan}. */
    static ActivityController<MainActivity> startScan() {
        // Fails unless the manifest's launcher intent names MainActivity, so tests start the app
        // as the launcher would.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume; the scan's background part stays queued in the
        // paused executor.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Starts MainActivity and lets its scan finish. */
    static MainActivity startMain() {
        ActivityController<MainActivity> controller = startScan();
        // Order matters: runAll() runs the background part, then idle() delivers its result on the
        // main looper.
        scan.runAll();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for Picasso's background load to reach the view; its batches wait on the clock. */
    static void waitForImage(ImageView view) throws InterruptedException {
        // At most 500 rounds, about 5 s of real time and 25 s of looper clock. The real sleep lets
        // Picasso's own threads decode. Advancing the clock releases its batched delivery.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails if the loop ran out before a bitmap arrived.
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }

    static BaseExpandableListAdapter groups(MainActivity activity) {
        ExpandableListView list = activity.findViewById(R.id.listview);
        return (BaseExpandableListAdapter) list.getExpandableListAdapter();
    }

    /** The header text of a group as the adapter draws it. */
    static String groupText(MainActivity activity, int group) {
        // A null convertView forces a fresh view, and the FrameLayout parent gives it layout
        // params when inflated.
        View header = groups(activity).getGroupView(group, false, null, new FrameLayout(activity));
        return text(header, R.id.group_detail_tv_1);
    }

    /** The app name of a row of a group, as the adapter draws it. */
    static String childName(MainActivity activity, int group, int child) {
        View row = groups(activity).getChildView(group, child, false, null, new FrameLayout(activity));
        return text(row, R.id.appName);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
