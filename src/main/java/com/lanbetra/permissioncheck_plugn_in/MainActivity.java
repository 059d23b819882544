/*
 * Scans the installed non-system apps on a background AsyncTask, reads each app's requested
 * permissions, and shows them in one of two views. One is an expandable list of five fixed groups
 * (call, SMS, contacts, location, calendar); the other is a flat list of every scanned app with
 * its total and critical permission counts. Every adapter change goes through one Handler on the
 * main thread: the scan and the install-event callbacks post add, remove and sort messages, and
 * the handler applies them in queue order. A menu toggles and saves the view mode, and tapping an
 * app opens its permission details while it is still installed.
 */
package com.lanbetra.permissioncheck_plugn_in;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.activity.BaseActivity;
import base.util.PreferenceHelper;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.wrapper.PicassoWrapper;

import lanbetra.plugin.luckad.IAdLoadListener;
import lanbetra.plugin.luckad.LuckAdNew;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

import util.PackageUtil;
import util.ViewUtil;

/**
 * Receives package add and remove callbacks once register has run in onCreate. onDestroy calls
 * unregister, which undoes this.
 */
public class MainActivity extends BaseActivity implements PerICPreference, ExpandableListView.OnChildClickListener, InstallReceiver.PackageEventListener {
    /**
     * Scheme.
     */
    private static final String SCHEME = "package";

    /**
     * Pkg Name.
     */
    private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";

    /**
     * Pkg Name.
     */
    private static final String APP_PKG_NAME_22 = "pkg";

    /**
     * App Pkg
     */
    private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";

    /**
     * App Detail Class
     */
    private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";

    /**
     * Values 0 to 4 travel in Message.arg1 as indices into the expandable adapter's group list.
     */
    public static final int PERMISSION_NORMAL = -1;
    public static final int PERMISSION_CALL = 0;
    public static final int PERMISSION_MESSAGE = 1;
    public static final int PERMISSION_CONTACTS = 2;
    public static final int PERMISSION_LOCATION = 3;
    public static final int PERMISSION_CALERDER = 4;

    /**
     * Message.what codes dispatched by handler. They sit in a separate range from the PERMISSION_*
     * values, which only ever travel in arg1.
     */
    public static final int HANDLE_ADD_GROUP_ITEM = 10;
    public static final int HANDLE_ADD_LIST_ITEM = 11;
    public static final int HANDLE_REMOVE = 12;
    public static final int HANDLE_SORT = 13;

    /**
     * Stored boolean for the view mode: true shows the flat app list, and false, the default on
     * first run, shows the permission groups.
     */
    public static final String KEY_PERMISSION_CHECK_SHOW_STYLE = "key_permission_check_show_style";

    private PermissionExpandableListAdapter mExpandableListAdapter;
    private PermissionListAdapter mListAdapter;

    private LinearLayout mProgressWheelLl;
    private ExpandableListView mExpandableListView;
    private ListView mListView;

    private PackageManager mPm;

    private ImageView titlebar_ad_iv;
    private LinearLayout titlebar_ad_ll;
    /**
     * Mirrors the stored preference. checkShowStyle reads it, init and the menu use it to pick the
     * visible view, and the menu's second item flips and saves it.
     */
    private boolean isShowAppStyle;
    private AsyncTask<Void, Void, Void> task;
    /**
     * The no-argument constructor binds to the Looper of the thread that builds the activity, the
     * main thread. Messages posted from doInBackground or from listener callbacks therefore change
     * the adapters' lists only on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Drops any message that arrives before init has created both adapters.
            if(mExpandableListAdapter == null || mListAdapter == null) return;
            switch (msg.what) {
                case HANDLE_ADD_GROUP_ITEM: {
                    // arg1 is the group index, arg2 is the app's total requested permission count,
                    // and obj holds {pkgName, appName}.
                    String[] pkgAndName = (String[]) msg.obj;
                    addPermissionItem(msg.arg1, pkgAndName[0], pkgAndName[1], msg.arg2);
                    break;
                }
                case HANDLE_ADD_LIST_ITEM: {
                    PermissionItem item = (PermissionItem) msg.obj;
                    mListAdapter.add(item);
                    break;
                }
                case HANDLE_REMOVE: {
                    String pkgName = (String) msg.obj;
                    // 移除组对应的数据
                    for (int g = mExpandableListAdapter.getGroupCount() - 1; g >= 0 ; g--) {
                        for (int c = mExpandableListAdapter.getChildrenCount(g) - 1;c >= 0;c--) {
                            if (mExpandableListAdapter.getChild(g, c)._pkgName.equals(pkgName)) {
                                // decreaseGroupSize lowers both the size and the amount of the
                                // group by 1. This matches the +1 that addChildItem applied, so
                                // the header count follows the number of children.
                                mExpandableListAdapter.decreaseGroupSize(g, 1);
                                mExpandableListAdapter.removeChild(g, c);
                            }

                        }
                    }
                    // 移除list数据
                    for (int i = mListAdapter.getCount() - 1;i >= 0;i--) {
                        if (mListAdapter.getItem(i)._pkgName.equals(pkgName)) {
                            mListAdapter.removeItem(i);
                        }
                    }
                    break;
                }
                case HANDLE_SORT: {
                    // SORT_BY_NUMBER orders by total requested permissions, highest first, with
                    // ties broken by app name; any other value orders by app name alone.
                    final int sortBy = PreferenceHelper.getInt(getContext(), PermissionSettingActivity.SP_KEY_SORT_BY, PermissionSettingActivity.SORT_BY_NUMBER);
                    for (int i = 0;i < mExpandableListAdapter.getGroupCount();i ++) {
                        Collections.sort(mExpandableListAdapter.getGroupList(i), new Comparator<PermissionItem>(){
                            @Override
                            public int compare(PermissionItem t1, PermissionItem t2) {
                                // Example with SORT_BY_NUMBER: t1 has 30 permissions and t2 has
                                // 12, so 12 - 30 = -18 and t1 sorts first. At equal counts,
                                // Collator compares the names by the rules of the default locale.
                                return sortBy == PermissionSettingActivity.SORT_BY_NUMBER ? (
                                        (t2._permissionCount == t1._permissionCount) ? Collator.getInstance().compare(t1._appName, t2._appName) : t2._permissionCount - t1._permissionCount) :
                                        Collator.getInstance().compare(t1._appName, t2._appName);
                            }});

                    }
                    // Collections.sort reorders the adapter's live child lists in place without
                    // telling the adapter, so the view must be notified here.
                    mExpandableListAdapter.notifyDataSetChanged();

                    for (int i = 0;i < mListAdapter.getCount();i ++) {
                        // Reaches the adapter's private list field directly, which Java allows
                        // because both classes are nested in this activity. The comparator is the
                        // same as the one for the groups.
                        Collections.sort(mListAdapter.list, new Comparator<PermissionItem>(){
                            @Override
                            public int compare(PermissionItem t1, PermissionItem t2) {
                                return sortBy == PermissionSettingActivity.SORT_BY_NUMBER ? (
                                        (t2._permissionCount == t1._permissionCount) ? Collator.getInstance().compare(t1._appName, t2._appName) : t2._permissionCount - t1._permissionCount) :
                                        Collator.getInstance().compare(t1._appName, t2._appName);
                            }});
                    }
                    mListAdapter.notifyDataSetChanged();
                    break;
                }
                default: {
                    break;
                }
            }
        }};

    /**
     * The ad library calls this when an ad has loaded. runOnUiThread moves the title-bar update to
     * the main thread from whatever thread calls it. Exceptions are printed and swallowed, so a
     * failed ad update does not end the activity.
     */
    private IAdLoadListener mAdLoadListener = new IAdLoadListener() {
        @Override
        public void onLoadSuccess() {
            if(LuckAdNew.isLuckAdSupport(getContext())){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            LuckAdNew.get(getContext()).updateLuckAd(MainActivity.this, titlebar_ad_ll, R.drawable.appicon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }});
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        initLuckAd();
        checkPro();
        // Must run before init, because init reads isShowAppStyle to choose which list view is
        // visible.
        checkShowStyle();
        init();
        // Starts the scan only after init has created the adapters, the overlay and the views that
        // the task and handler touch.
        update();
        register();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts a re-sort each time the activity comes to the front, so a sort order changed in
        // PermissionSettingActivity takes effect on return.
        Message msg = handler.obtainMessage(HANDLE_SORT);
        handler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister();
        // Mirrors the setup in init: only non-pro users on a supported device had the load
        // listener attached, so only they release it.
        if(!PreferenceHelper.isPro(this)){
            LuckAdNew.get(getContext());
            if (LuckAdNew.isLuckAdSupport(getContext())) {
                LuckAdNew.get(getContext()).releaseListener();
            }
        }
    }

    @Override
    public void onTitlebarAdClick(View view) {
        super.onTitlebarAdClick(view);
    }

    @Override
    public void onTitlebarAction1Click(View view) {
        super.onTitlebarAction1Click(view);
        // Action1 is the overflow button whose image init sets. Each tap builds a new
        // QuickActionMenu anchored to that button.
        onTitlebarViewMenuClick(view);
    }

    public void initLuckAd(){
        if (!PreferenceHelper.isPro(this)) {
            LuckAdNew.get(getContext());
            if (LuckAdNew.isLuckAdSupport(getContext())) {
                LuckAdNew.get(getContext()).checkAd(this);
            }
        }
    }

    private  void onTitlebarViewMenuClick(View view){
        new QuickActionMenu().show(view);
    }

    private void register() {
        InstallReceiver.addListener(this);
    }

    private void unregister() {
        InstallReceiver.removeListener(this);
    }

    public void checkPro() {
        if (!PreferenceHelper.isPro(this)) {
            // sendBroadcast is asynchronous, so onCreate goes on without waiting for any receiver
            // of this action.
            sendBroadcast(new Intent("com.pro.provider"));
        }
    }

    public void checkShowStyle() {
        // Defaults to false, so a fresh install opens in the grouped view.
        isShowAppStyle = PreferenceHelper.getBoolean(getContext(), KEY_PERMISSION_CHECK_SHOW_STYLE, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void init(){
        updateTitle(getString(R.string.app_name));
        setAdImageResource(R.drawable.icon_giftbox);
        setAction1Visibility(View.VISIBLE);
        setAction1ImageResource(R.drawable.icon_navigation_common_rest_more);
        mProgressWheelLl = (LinearLayout) findViewById(R.id.progress_wheel_ll);
        mProgressWheelLl.setBackgroundColor(getResources().getColor(R.color.transparent_70));
        // Tapping the overlay cancels the scan. cancel(true) also interrupts the worker thread,
        // and queryapps checks isCancelled before each package, so the scan stops after the
        // package in progress.
        mProgressWheelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (task != null) {
                    task.cancel(true);
                }
            }
        });
        ProgressWheel wheel = (ProgressWheel)findViewById(R.id.progress_wheel);
        wheel.setBarColor(getResources().getColor(R.color.white));

        mExpandableListView = (ExpandableListView)findViewById(R.id.listview);
        mListView = (ListView) findViewById(R.id.listview_2);
        // Both views come from the layout, and exactly one of them is visible at a time.
        mExpandableListView.setVisibility(isShowAppStyle ? View.GONE : View.VISIBLE);
        mListView.setVisibility(isShowAppStyle ? View.VISIBLE : View.GONE);
        mExpandableListAdapter = new PermissionExpandableListAdapter();
        mExpandableListView.setAdapter(mExpandableListAdapter);
        // Removes the framework's group arrow; getGroupView draws its own up or down image
        // instead.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                String pkgName = mExpandableListAdapter.getChild(groupPosition, childPosition)._pkgName;
                // An item can remain in the list until its removal message is handled, so the tap
                // does nothing for a package that is no longer installed. Returning true consumes
                // the click.
                if(PackageUtil.isPackageInstalled(getContext(), pkgName)){
                    Intent intent = new Intent(getContext(),PermissionInfoActivity.class);
                    intent.putExtra("packname",pkgName);
                    startActivity(intent);
                }
                return true;
            }
        });

        mListAdapter = new PermissionListAdapter(getContext());
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String pkgName = mListAdapter.getItem(position)._pkgName;
                if(PackageUtil.isPackageInstalled(getContext(), pkgName)){
                    Intent intent = new Intent(getContext(),PermissionInfoActivity.class);
                    intent.putExtra("packname",pkgName);
                    startActivity(intent);
                }
            }
        });

        // The ad banner is only for non-pro users on a supported device. The null check covers a
        // layout that has no titlebar_ad view. Calling the listener directly fills the banner at
        // once instead of waiting for a load callback.
        if (!PreferenceHelper.isPro(this)) {
            LuckAdNew.get(getContext());
            if (LuckAdNew.isLuckAdSupport(getContext())) {
                titlebar_ad_ll = (LinearLayout)findViewById(R.id.titlebar_ad);
                titlebar_ad_iv = (ImageView)findViewById(R.id.titlebar_ad_iv);
                if(titlebar_ad_ll != null){
                    titlebar_ad_ll.setVisibility(View.VISIBLE);
                }
                LuckAdNew.get(getContext()).setTitlebar_for_ad(titlebar_ad_ll, R.drawable.appicon);
                LuckAdNew.get(getContext()).setListener(mAdLoadListener);
                if(mAdLoadListener != null){
                    mAdLoadListener.onLoadSuccess();
                }
            }
        }
    }

    private void update() {
        // The task is kept in a field so the overlay click can cancel it and so queryapps and
        // addPermissionItem can check isCancelled.
        task = new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                // The task may be cancelled before doInBackground starts, in which case the scan
                // is skipped entirely.
                if (!this.isCancelled()) {
                    queryapps();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                if (!this.isCancelled()) {
                    // onPreExecute runs on the main thread before doInBackground, so the overlay
                    // shows before any items arrive.
                    mProgressWheelLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                try {
                    if (!this.isCancelled()) {
                        // The handler queue is FIFO, so this sort runs after every add message the
                        // scan posted and orders the full result once. Errors are swallowed, for
                        // example if the views are gone.
                        Message msg = handler.obtainMessage(HANDLE_SORT);
                        handler.sendMessage(msg);
                        mProgressWheelLl.setVisibility(View.GONE);
                    }
                } catch (Throwable e){

                }
            }

            @Override
            protected void onCancelled() {
                // When the task is cancelled, AsyncTask calls this instead of onPostExecute. It
                // sorts whatever arrived and hides the overlay. Flat-list messages are not
                // filtered on cancel, so that list keeps every app scanned before the cancel.
                super.onCancelled();
                try {
                    Message msg = handler.obtainMessage(HANDLE_SORT);
                    handler.sendMessage(msg);
                    mProgressWheelLl.setVisibility(View.GONE);
                } catch (Exception ex) {
                }
            }
        }.execute();
    }

    private void updateUi(){
    }

    /**
     * Query the app list.
     */
    private void queryapps() {
        // Runs on the background thread. The package list is fetched without permission data, and
        // getPermission fetches the permissions separately for each kept app.
        int i = 0;
        // mPm is first set here; getPermission and onPackageAdded both rely on it.
        mPm = getPackageManager();
        List<PackageInfo> list = mPm.getInstalledPackages(0);

        while (i < list.size() && !task.isCancelled()) {
            PackageInfo pinfo = list.get(i);
            // FLAG_SYSTEM is bit 0, so the masked value is 0 or 1 and only apps with the bit clear
            // are kept. Updated system apps keep that bit and are skipped as well.
            if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) < 1) {
                String pkgName = pinfo.applicationInfo.packageName;
                String appName = pinfo.applicationInfo.loadLabel(mPm).toString();
                getPermission(pkgName, appName);
            }
            i++;
        }
    }

    /**
     * Called from the scan thread and from onPackageAdded. In both cases it only posts messages
     * and never touches an adapter. Example: SEND_SMS, READ_SMS, CALL_PHONE and INTERNET give a
     * critical count of 3, SMS and call group messages, and a total of 4. Apps whose
     * requestedPermissions is null get no message, so they appear in neither view.
     */
    public void getPermission(String pkgName, String appName) {
        PackageInfo packageInfo;
        try {
            // NameNotFoundException is thrown if the package disappears between listing and
            // lookup. It is printed and that app is skipped.
            packageInfo = mPm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            String[] permission = packageInfo.requestedPermissions;
            if (permission != null){
                int criticalPermissionCount = 0;
                boolean group_call = false;
                boolean group_sms = false;
                boolean group_contacts = false;
                boolean group_location = false;
                boolean group_calendar = false;

                for (int j = 0; j < permission.length; j++) {
                    if (permission[j].equals(Manifest.permission.SEND_SMS) || permission[j].equals(Manifest.permission.READ_SMS) || permission[j].equals("android.permission.WRITE_SMS")) {
                        criticalPermissionCount++;
                        group_sms = true;
                    } else if (permission[j].equals(Manifest.permission.CALL_PHONE)) {
                        criticalPermissionCount++;
                        group_call = true;
                    } else if (permission[j].equals(Manifest.permission.READ_CONTACTS) || permission[j].equals(Manifest.permission.WRITE_CONTACTS)) {
                        criticalPermissionCount++;
                        group_contacts = true;
                    } else if (permission[j].equals(Manifest.permission.ACCESS_FINE_LOCATION) || permission[j].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        criticalPermissionCount++;
                        group_location = true;
                    } else if (permission[j].equals(Manifest.permission.READ_CALENDAR) || permission[j].equals(Manifest.permission.WRITE_CALENDAR)) {
                        criticalPermissionCount++;
                        group_calendar = true;
                    }
                }

                // arg1 is the group index. The PERMISSION_* values 0 to 4 must match the order in
                // which PermissionExpandableListAdapter adds its groups: call, sms, contacts,
                // location, calendar.
                if (group_sms) {
                    Message msg = handler.obtainMessage(HANDLE_ADD_GROUP_ITEM);
                    msg.arg1 = PERMISSION_MESSAGE;
                    // arg2 carries the total requested count, including non-critical permissions,
                    // and that total is what the group rows display.
                    msg.arg2 = permission.length;
                    msg.obj = new String[] {pkgName, appName};
                    handler.sendMessage(msg);
                }

                if (group_call) {
                    Message msg = handler.obtainMessage(HANDLE_ADD_GROUP_ITEM);
                    msg.arg1 = PERMISSION_CALL;
                    msg.arg2 = permission.length;
                    msg.obj = new String[] {pkgName, appName};
                    handler.sendMessage(msg);
                }

                if (group_contacts) {
                    Message msg = handler.obtainMessage(HANDLE_ADD_GROUP_ITEM);
                    msg.arg1 = PERMISSION_CONTACTS;
                    msg.arg2 = permission.length;
                    msg.obj = new String[] {pkgName, appName};
                    handler.sendMessage(msg);
                }

                if (group_location) {
                    Message msg = handler.obtainMessage(HANDLE_ADD_GROUP_ITEM);
                    msg.arg1 = PERMISSION_LOCATION;
                    msg.arg2 = permission.length;
                    msg.obj = new String[] {pkgName, appName};
                    handler.sendMessage(msg);
                }

                if (group_calendar) {
                    Message msg = handler.obtainMessage(HANDLE_ADD_GROUP_ITEM);
                    msg.arg1 = PERMISSION_CALERDER;
                    msg.arg2 = permission.length;
                    msg.obj = new String[] {pkgName, appName};
                    handler.sendMessage(msg);
                }

                // The flat-list item is built here on the calling thread with its critical count
                // filled in. Group children are instead built later on the main thread by
                // addChildItem, and their critical count stays 0.
                PermissionItem item = newPermissionItem(pkgName, appName, permission.length);
                item._criticalPermissionCount = criticalPermissionCount;
                Message msg = handler.obtainMessage(HANDLE_ADD_LIST_ITEM);
                msg.obj = item;
                handler.sendMessage(msg);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void uninstallPackage(Context context, String pkgName) {
        // ACTION_DELETE with a package URI opens the system uninstall prompt for that app. The
        // given context starts it with no flags added.
        Uri packageURI = Uri.parse(SCHEME + ":" + pkgName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(intent);
    }

    /**
     * Returns false for this app's own package or when the package has no launch intent, and true
     * once the launch intent has been started.
     */
    public static boolean switchApp(Context context, String packageName) {

        if (!context.getPackageName().equals(packageName)) {
            PackageManager pm = context.getPackageManager();
            Intent startApp = pm.getLaunchIntentForPackage(packageName);
            if (startApp != null) {
                context.startActivity(startApp);
                return true;
            }
        }
        return false;
    }

    public static void showInstalledAppDetails(Context context, String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        // From API 9 the public app-details settings action takes a package: URI. Below that, the
        // settings component is addressed by class name, and the extra key is chosen by level:
        // "pkg" at level 8 and the other key below 8.
        if (apiLevel >= 9) { // 2.3 and above
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        } else { // below 2.3
            final String appPkgKey = (apiLevel == 8 ? APP_PKG_NAME_22
                    : APP_PKG_NAME_21);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName(APP_DETAILS_PACKAGE_NAME,
                    APP_DETAILS_CLASS_NAME);
            intent.putExtra(appPkgKey, packageName);
        }
        // Goes to the static helper below, which adds NEW_TASK so a non-Activity context can start
        // the screen. Any failure, such as a missing settings screen, is swallowed silently.
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        try {
            // setFlags replaces all existing flags on the intent instead of adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private PermissionItem newPermissionItem(String pakName, String appName, int permissionCount){
        return new PermissionItem(pakName, appName, permissionCount);
    }

    /**
     * Per-app row data shared by both adapters. _iconUri is the string handed to
     * PicassoWrapper.loadImage. _criticalPermissionCount is only filled in for flat-list items.
     */
    private final class PermissionItem{
        private String _iconUri;
        private String _appName;
        private String _pkgName;
        private int _permissionCount;
        private int _criticalPermissionCount;

        public PermissionItem(String pkgName, String appName, int permissionCount){
            _pkgName = pkgName;
            _appName = appName;
            _permissionCount = permissionCount;
            _iconUri = "package://" + pkgName;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Refreshes the grouped list and consumes the click. init sets a separate anonymous
        // listener on the view itself.
        mExpandableListAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * The index limit of 5 lets through any group id from 0 to 5, but the adapter holds only five
     * groups (0 to 4). After a cancel, items still queued from the scan are dropped here; once the
     * cancelled task has finished, items come from new installs and are added.
     */
    private void addPermissionItem(int groupId, String pkgName, String appName, int permissionCount){
        if (groupId <= 5 && (!task.isCancelled() || task.getStatus() == AsyncTask.Status.FINISHED)) {
            mExpandableListAdapter.addChildItem(groupId, pkgName, appName, permissionCount);
        }
    }

    /**
     * Counters for one permission group. Both start at 0 and change together by 1 through the
     * adapter's increaseGroupSize and decreaseGroupSize, so each equals the number of children.
     * The amount is what the header shows.
     */
    private final class GroupItem{
        private int groupAmount;
        private int groupSize;
        private String groupName;
        private ArrayList<PermissionItem> childs;

        public GroupItem(String groupName){
            childs = new ArrayList<PermissionItem>();
            this.groupName = groupName;
        }

        public String getName(){
            return this.groupName;
        }

        public int getSize(){
            return this.groupSize;
        }

        /**
         * Each setter returns the value just stored. The increase and decrease methods pass that
         * value on, the decrease methods widening it to long.
         */
        public int setSize(int groupSize) {
            this.groupSize = groupSize;
            return getSize();
        }

        public int increaseSize(int diffSize) {
            return setSize(getSize() + diffSize);
        }

        public long decreaseSize(int diffSize) {
            return setSize(getSize() - diffSize);
        }

        public int getAmount(){
            return groupAmount;
        }

        public int setAmount(int groupAmount) {
            this.groupAmount = groupAmount;
            return getAmount();
        }

        public int increaseAmount(int diffAmount) {
            return setAmount(getAmount() + diffAmount);
        }

        public long decreaseAmount(int diffAmount) {
            return setAmount(getAmount() - diffAmount);
        }
    }

    public class PermissionExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Filled only by the constructor, so it always holds five groups whose indices are the
         * PERMISSION_* values 0 to 4.
         */
        private  List<GroupItem> group_list;

        public PermissionExpandableListAdapter(){
            group_list = new ArrayList<GroupItem>();
            addGroupItem(new GroupItem(getString(R.string.call_operate)));
            addGroupItem(new GroupItem(getString(R.string.sms_operate)));
            addGroupItem(new GroupItem(getString(R.string.contact_operate)));
            addGroupItem(new GroupItem(getString(R.string.location_operate)));
            addGroupItem(new GroupItem(getString(R.string.calendar_operate)));
        }

        /**
         * An app that appears in two groups is counted twice. An app in both the SMS and call
         * groups adds 2 to the total.
         */
        public long getTotalSize(){
            long c = 0;
            for (int i = 0; i < getGroupCount(); i++) {
                c += getGroup(i).getSize();
            }
            return c;
        }

        public int getTotalAmount(){
            int c = 0;
            for (int i = 0; i < getGroupCount(); i++) {
                c += getGroup(i).getAmount();
            }
            return c;
        }

        /**
         * Returns the live child list, not a copy, so sorting it in the HANDLE_SORT case changes
         * the adapter data directly.
         */
        private ArrayList<PermissionItem> getGroupList(int groupPosition){
            return this.group_list.get(groupPosition).childs;
        }

        public void addGroupItem(GroupItem group){
            this.group_list.add(group);
            this.notifyDataSetChanged();
        }

        /**
         * Always raises the amount by 1 and the size by diffSize. addChildItem passes 1, so the
         * two stay equal.
         */
        public int increaseGroupSize(int groupPosition, int diffSize){
            increaseGroupAmount(groupPosition);
            return getGroup(groupPosition).increaseSize(diffSize);
        }

        public long decreaseGroupSize(int groupPosition, int diffSize){
            decreaseGroupAmount(groupPosition);
            return getGroup(groupPosition).decreaseSize(diffSize);
        }

        public void addChildItem(int groupPosition, String pkgName, String appName, int permission){
            // Builds a fresh item from the strings, with its critical count left at 0.
            getGroupList(groupPosition).add(newPermissionItem(pkgName, appName, permission));
            increaseGroupSize(groupPosition, 1);
            this.notifyDataSetChanged();
        }

        @Override
        public PermissionItem getChild(int groupPosition, int childPosition){
            return getGroupList(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition){
            return childPosition;
        }

        public void removeChild(int groupPosition, int childPosition) {
            // Removes by index through ArrayList.remove(int), which is why HANDLE_REMOVE walks
            // children from the highest index down.
            getGroupList(groupPosition).remove(childPosition);
            this.notifyDataSetChanged();
        }

        @Override
        public int getChildrenCount(int groupPosition){
            return getGroupList(groupPosition).size();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent){
            ChildViewHolder holder;
            // View-holder reuse: the child views are looked up once per inflated row and cached in
            // the tag. itemLl and criticalPermissionCount stay null here because this row does not
            // use them.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item, null);
                holder = new ChildViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.appName = (TextView) convertView.findViewById(R.id.appName);
                holder.permissionCount = (TextView) convertView.findViewById(R.id.app_permission_tv);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            PermissionItem childItem = getChild(groupPosition, childPosition);

            holder.appName.setText(childItem._appName);
            // The group rows show the total requested count from arg2, not the critical count.
            holder.permissionCount.setText(String.format(getString(R.string.permission_count_1), childItem._permissionCount));

            PicassoWrapper.with(getApplicationContext()).loadImage(holder.icon, childItem._iconUri, null);

            return convertView;
        }

        @Override
        public GroupItem getGroup(int groupPosition){
            return this.group_list.get(groupPosition);
        }

        public int increaseGroupAmount(int groupPosition){
            return getGroup(groupPosition).increaseAmount(1);
        }

        public long decreaseGroupAmount(int groupPosition){
            return getGroup(groupPosition).decreaseAmount(1);
        }

        @Override
        public int getGroupCount(){
            return this.group_list.size();
        }

        @Override
        public long getGroupId(int groupPosition){
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent){
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.group_item, null);
                holder = new GroupViewHolder();
                holder.group_name_tv = (TextView) convertView.findViewById(R.id.group_name_tv);
                holder.group_detail_tv_1 = (TextView) convertView.findViewById(R.id.group_detail_tv_1);
                holder.group_iv = (ImageView) convertView.findViewById(R.id.img_iv);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            GroupItem group = getGroup(groupPosition);

            holder.group_name_tv.setText(group.getName());

            // Example: an amount of 3 inserts "<font color=#1ca0ec>3</font>" into the app_contain
            // text. Html.fromHtml turns that into a coloured span. A zero amount shows the
            // noapp_contain text instead.
            if (group.getAmount() > 0) {
                String app_Count = "<font color=#1ca0ec>"
                        + group.groupAmount + "</font>";
                String html = String.format(getString(R.string.app_contain), app_Count);
                holder.group_detail_tv_1.setText(Html.fromHtml(html));
            } else {
                String text = getString(R.string.noapp_contain);
                holder.group_detail_tv_1.setText(text);
            }

            // Replaces the group arrow that init removed, choosing the image from the expanded
            // state.
            if (isExpanded)
                holder.group_iv.setImageResource(R.drawable.group_indicator_up);
            else
                holder.group_iv.setImageResource(R.drawable.group_indicator_down);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition){
            return true;
        }

        @Override
        public boolean hasStableIds(){
            return true;
        }
    }

    private final class GroupViewHolder{
        public TextView group_name_tv;
        public TextView group_detail_tv_1;
        public ImageView group_iv;
    }

    /**
     * Shared by both adapters. Only PermissionListAdapter fills itemLl and
     * criticalPermissionCount.
     */
    private final class ChildViewHolder{
        public TextView appName;
        public TextView permissionCount;
        public ImageView icon;
        public LinearLayout itemLl;
        public TextView criticalPermissionCount;
    }

    @Override
    public void onPackageRemoved(String pkgName) {
        Log.i("jdoe", "onPackageRemoved: " + pkgName);
        // The removal is applied later on the main thread by the handler, whatever thread calls
        // this callback.
        Message msg = handler.obtainMessage(HANDLE_REMOVE);
        msg.obj = pkgName;
        handler.sendMessage(msg);
    }

    @Override
    public void onPackageAdded(String pkgName) {
        // Looks up the new package, then runs getPermission on the calling thread. The sort is
        // posted after getPermission's add messages, so the new app is placed in order. Group
        // items pass addPermissionItem's filter when the scan task is not cancelled or has
        // finished. This path relies on mPm, which queryapps sets.
        try {
            Log.i("jdoe", "onPackageAdded: " + pkgName);
            ApplicationInfo ai = mPm.getPackageInfo(pkgName, 0).applicationInfo;
            String appName = ai.loadLabel(mPm).toString();
            getPermission(pkgName, appName);
            Message msg = handler.obtainMessage(HANDLE_SORT);
            handler.sendMessage(msg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flat list of every scanned app in one ArrayList. Items are appended by HANDLE_ADD_LIST_ITEM
     * and ordered by the next sort message.
     */
    private class PermissionListAdapter extends BaseAdapter {
        private List<PermissionItem> list;

        public PermissionListAdapter(Context context) {
            list = new ArrayList<PermissionItem>();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public PermissionItem getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup){
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item, null);
                holder = new ChildViewHolder();
                holder.itemLl = (LinearLayout) convertView.findViewById(R.id.item_ll);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.appName = (TextView) convertView.findViewById(R.id.appName);
                holder.permissionCount = (TextView) convertView.findViewById(R.id.app_permission_tv);
                holder.criticalPermissionCount = (TextView) convertView.findViewById(R.id.critical_permission_tv);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            PermissionItem childItem = getItem(position);

            // The cast needs item_ll to sit inside a LinearLayout in the item layout, or it throws
            // ClassCastException. The 12 dp top margin is converted to pixels each time a row is
            // bound.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemLl.getLayoutParams();
            lp.topMargin = ViewUtil.dip2px(getContext(), 12.0F);
            holder.itemLl.setLayoutParams(lp);

            holder.appName.setText(childItem._appName);
            holder.permissionCount.setText(String.format(getString(R.string.permission_count_2), childItem._permissionCount));
            // Only this view shows the critical count that getPermission computed.
            holder.criticalPermissionCount.setText(String.format(getString(R.string.critical_permission_count), childItem._criticalPermissionCount));

            PicassoWrapper.with(getContext()).loadImage(holder.icon, childItem._iconUri, null);
            return convertView;
        }

        public void add(PermissionItem item) {
            list.add(item);
            this.notifyDataSetChanged();
        }

        public void removeItem(int position) {
            list.remove(position);
            this.notifyDataSetChanged();
        }
    }

    /**
     * The second item's label depends on the current mode: it offers the permission view while
     * apps are shown, and the app view otherwise. The field initializer creates qa before the
     * constructor body runs.
     */
    private class QuickActionMenu implements QuickAction.OnActionItemClickListener {

        QuickAction qa = new QuickAction(MainActivity.this.getActivity(),QuickAction.VERTICAL);

        public QuickActionMenu() {
            qa.setOnActionItemClickListener(this);
            qa.addActionItem(new ActionItem(0, getString(R.string.settings), null), true);
            qa.addActionItem(isShowAppStyle ? new ActionItem(1, getString(R.string.show_permissions)) : new ActionItem(1, getString(R.string.show_apps), null), true);
        }

        public void dismiss() {
            if (qa != null) {
                qa.dismiss();
            }
        }

        public QuickActionMenu show(View anchor) {
            if (qa != null) {
                qa.show(anchor);
            }
            return this;
        }

        public boolean isShowing() {
            return qa.isShowing();
        }

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            // Switches on the item position. Settings was added first and the toggle second, so
            // they are 0 and 1.
            switch (pos) {
                case 0: {
                    Intent intent = new Intent(getContext(), PermissionSettingActivity.class);
                    startActivity(intent);
                    break;
                }
                case 1: {
                    // Both adapters are always filled by the scan, so switching views needs no
                    // rescan. The new mode is saved so the next launch opens in it.
                    isShowAppStyle = !isShowAppStyle;
                    PreferenceHelper.setBoolean(getContext(), KEY_PERMISSION_CHECK_SHOW_STYLE, isShowAppStyle);
                    mExpandableListView.setVisibility(isShowAppStyle ? View.GONE : View.VISIBLE);
                    mListView.setVisibility(isShowAppStyle ? View.VISIBLE : View.GONE);
                    break;
                }
                default: {
                    break;
                }
            }
        }

    }

    /**
     * Used when building QuickAction, whose constructor needs the activity rather than only a
     * Context.
     */
    protected Activity getActivity() {
        return this;
    }

}
