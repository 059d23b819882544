package com.lanbetra.permissioncheck_plugn_in;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.wrapper.PicassoWrapper;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Installs apps in the shadow package manager and drives MainActivity's scan. */
final class TestSupport {
    static final int ICON = 0x7f0f0001;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Forgets what earlier tests left in the app's singletons and listener list. */
    static void reset() throws Exception {
        setStatic(PicassoWrapper.class, "mInstance", null);
        setStatic(Picasso.class, "singleton", null);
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
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.icon = ICON;
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(app().getPackageManager()).addDrawableResolution(pkg, ICON,
                new BitmapDrawable(app().getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        return info;
    }

    static ActivityController<MainActivity> startMain() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitUntilGone(controller.get().findViewById(R.id.progress_wheel_ll));
        return controller;
    }

    /** Lets the background scan and the main looper run until the view hides. */
    static void waitUntilGone(View view) {
        long end = System.currentTimeMillis() + 10000;
        while (view.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            idle(10);
        }
        assertTrue("still visible", view.getVisibility() == View.GONE);
    }

    static void idle(long sleepMillis) {
        try {
            Thread.sleep(sleepMillis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static BaseExpandableListAdapter groups(MainActivity activity) {
        ExpandableListView list = activity.findViewById(R.id.listview);
        return (BaseExpandableListAdapter) list.getExpandableListAdapter();
    }

    /** The header text of a group as the adapter draws it. */
    static String groupText(MainActivity activity, int group) {
        View header = groups(activity).getGroupView(group, false, null, new FrameLayout(activity));
        return text(header, R.id.group_detail_tv_1);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
