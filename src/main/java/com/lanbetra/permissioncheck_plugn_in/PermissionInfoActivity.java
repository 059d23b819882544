/*
 * Shows the permissions that one installed package requests, taking the package name from the
 * launching Intent's "packname" extra. onCreate looks the package up through PackageManager and
 * stores its label and requested-permission array in fields. It then calls init, which builds the
 * list adapter from that array and wires the uninstall button. Each row colors ten sensitive
 * permissions differently, and it shows an info area only when explainPermission has a localized
 * text for the name; tapping that area opens a MaterialDialog with the text. The uninstall button
 * hands the package to the system uninstall screen and closes this one.
 */
package com.lanbetra.permissioncheck_plugn_in;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.activity.BaseActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import util.CustomToast;

/**
 * Screen that lists one package's requested permissions; the fields below are filled by onCreate
 * before init reads them.
 */
public class PermissionInfoActivity extends BaseActivity implements PerICPreference {
    /**
     * Built once in init and also read by the shared row click listener to map a tapped position
     * back to its PermissionItem.
     */
    private PermissionListAdapter mListAdapter;
    private ListView mListView;
    /**
     * Requested permission names, in the order PackageManager returns them. It stays null if the
     * lookup fails or the package requests no permissions, and both init and the adapter treat
     * null as an empty list.
     */
    private String[] permission = null;
    /**
     * Package name from the launching Intent, kept so the uninstall button can reuse it later.
     */
    private String mPkgName;
    /**
     * Display label of the package, used as the screen title.
     */
    private String appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the lookup because init finds the list, uninstall and count
        // views inside it.
        setContentView(R.layout.permissioninfo);
        Intent intent=getIntent();
        // Only this one extra is read from the Intent; every later step keys off this name.
        mPkgName=intent.getStringExtra("packname");
        try {
            PackageManager pm=getPackageManager();
            // Flag 0 is enough here because only applicationInfo is needed for the label; the call
            // throws PackageManager.NameNotFoundException when no package by that name is
            // installed.
            PackageInfo pInfo = pm.getPackageInfo(mPkgName,0);
            appName = pInfo.applicationInfo.loadLabel(pm).toString();
            // A second query with GET_PERMISSIONS fills requestedPermissions, which is null rather
            // than an empty array when the package requests none; that is why every later reader
            // checks for null.
            permission = pm.getPackageInfo(pInfo.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            // init() must run after permission is assigned. PermissionListAdapter's constructor
            // reads that field once and never rereads it. Calling init() earlier would build an
            // empty list.
            init();
        } catch (Exception e) {
            // Any exception in the try block, including one thrown from inside init, lands here
            // and shows the not-installed message; finish then closes the screen instead of
            // leaving it partly set up.
            CustomToast.show(getContext(),R.string.app_no_install, Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * Binds the views to the data loaded in onCreate: title, adapter, uninstall action and
     * permission count. It reads appName and permission, so it is only meaningful after onCreate
     * has set them.
     */
    public void init() {
        updateTitle(appName);
        mListView = (ListView) findViewById(R.id.lv_permission_info);
        mListAdapter = new PermissionListAdapter(getContext());
        // Once attached, the ListView draws its rows through getCount and getView of the adapter
        // below.
        mListView.setAdapter(mListAdapter);
        TextView uninstall_tv = (TextView) findViewById(R.id.uninstall_tv);
        uninstall_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The uninstall screen starts as a separate activity and this one finishes at
                // once, so it never learns whether the user confirmed. Reopening the screen for a
                // package that was removed ends in the catch branch of onCreate.
                uninstallPackage(mPkgName);
                finish();
            }
        });
        TextView number_tv = (TextView) findViewById(R.id.info_number_tv);
        // The count comes from the raw array rather than the adapter, so a repeated name counts
        // each time, and a null array gives 0. String.format fills the containpermission resource
        // with that number; for example, an app requesting 12 names shows 12.
        String numberText=String.format(getString(R.string.containpermission),permission == null ? 0 : permission.length);
        number_tv.setText(numberText);
    }

    /**
     * One row of the list: the raw permission name plus two flags that the adapter constructor
     * derives from it.
     */
    private class PermissionItem {
        private String permissionName;
        /**
         * True only for the ten names matched in the adapter constructor; it selects the row's
         * text color.
         */
        private boolean isCritical;
        /**
         * True only when explainPermission returned non-null, so it is always set together with
         * permissionDetail; it controls whether the row's info area is visible.
         */
        private boolean isExplain;
        /*
         * 权限描述信息
         * */
        private String permissionDetail;
    }

    /**
     * Adapter over a list built once from the permission field, with rows in the same order as the
     * requested-permission array.
     */
    private class PermissionListAdapter extends BaseAdapter{
        /**
         * Backing list; getCount, getItem and the click listener's position lookups all index into
         * it.
         */
        private List<PermissionItem> list = new ArrayList<PermissionItem>();

        /**
         * Builds one PermissionItem per array entry, with duplicates kept; a null array leaves the
         * list empty, so the screen shows no rows.
         */
        public PermissionListAdapter(Context context) {
            if (permission != null) {
                for (int j = 0; j < permission.length; j++) {
                    PermissionItem permissionItem = new PermissionItem();
                    // Exact, case-sensitive match against ten SMS, phone, contacts, location and
                    // calendar names. For example, android.permission.READ_SMS gives isCritical
                    // true, while android.permission.RECEIVE_SMS stays false even though it is SMS
                    // related. All ten names also have entries in explainPermission, so a critical
                    // row always has an info area.
                    if (permission[j].equals("android.permission.SEND_SMS")
                            || permission[j].equals("android.permission.READ_SMS")
                            || permission[j].equals("android.permission.WRITE_SMS")
                            || permission[j].equals("android.permission.CALL_PHONE")
                            || permission[j].equals("android.permission.READ_CONTACTS")
                            || permission[j].equals("android.permission.WRITE_CONTACTS")
                            || permission[j].equals("android.permission.ACCESS_FINE_LOCATION")
                            || permission[j].equals("android.permission.ACCESS_COARSE_LOCATION")
                            || permission[j].equals("android.permission.READ_CALENDAR")
                            || permission[j].equals("android.permission.WRITE_CALENDAR")) {
                        permissionItem.isCritical = true;
                    }
                    permissionItem.permissionName = permission[j];
                    // Every name walks the if-else chain in explainPermission, so the chain runs
                    // once per requested permission while the screen is created.
                    String result = explainPermission(permission[j]);
                    // A name with no entry, such as a permission defined by another app, keeps
                    // isExplain false and permissionDetail null.
                    if (result != null) {
                        permissionItem.permissionDetail = result;
                        permissionItem.isExplain = true;
                    }
                    list.add(permissionItem);
                }
            }
        }

        public int getCount() {
            return list.size();
        }

        public PermissionItem getItem(int i) {
            return list.get(i);
        }

        public long getItemId(int i) {
            // The row id is just the position, because items carry no stable id of their own.
            return i;
        }

        /**
         * Uses view-holder recycling: a fresh row is inflated and its child views are cached in
         * its tag, and a recycled row reuses that cached holder, so findViewById runs only once
         * per inflated row.
         */
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflating with a null parent means the root layout parameters from iteminfo are
                // not resolved against the ListView.
                convertView = getLayoutInflater().inflate(R.layout.iteminfo, null);
                holder = new ViewHolder();
                holder.permissionName = (TextView) convertView.findViewById(R.id.tv_permission_name);
                holder.permissionInfo = (LinearLayout) convertView.findViewById(R.id.permission_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PermissionItem item = getItem(position);
            holder.permissionName.setText(item.permissionName);
            // Color and visibility are both set on every bind, because a recycled row otherwise
            // keeps whatever state its previous item left behind.
            holder.permissionName.setTextColor(getResources().getColor(item.isCritical ? R.color.color_fe714f : R.color.primary));
            // INVISIBLE rather than GONE keeps the info area's space, so names line up the same in
            // rows with and without an explanation.
            holder.permissionInfo.setVisibility(item.isExplain ? View.VISIBLE : View.INVISIBLE);
            // The position is stored on the info area at every bind so the one shared click
            // listener can tell which item was tapped. It has to be rewritten here, since recycled
            // rows move between positions.
            holder.permissionInfo.setTag(position);
            holder.permissionInfo.setOnClickListener(onRightClickListener);
            return convertView;
        }

        /**
         * Appends and refreshes the list; rows that already exist keep their positions.
         */
        public void add(PermissionItem item) {
            list.add(item);
            notifyDataSetChanged();
        }

        /**
         * Removes by position, so every later item shifts down by one; the position tags catch up
         * when the refreshed rows are rebound in getView.
         */
        public void removeItem(int position) {
            list.remove(position);
            notifyDataSetChanged();
        }

    }

    /**
     * Holds a row's two child views in the row's tag, so getView skips the lookups on recycled
     * rows.
     */
    private final class ViewHolder {
        public TextView permissionName;
        public LinearLayout permissionInfo;
    }

    /**
     * One listener instance is shared by the info area of every row; it works out the item from
     * the clicked view's tag rather than holding an item reference.
     */
    private View.OnClickListener onRightClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            // The tag is the Integer position set in getView, and the cast and unboxing rely on
            // getView having set it before any click.
            String permissionDetail=mListAdapter.getItem((Integer) v.getTag()).permissionDetail;
            String permissionName=mListAdapter.getItem((Integer) v.getTag()).permissionName;
            // A row without an explanation has a null detail, so no dialog opens; such rows also
            // have their info area hidden.
            if(permissionDetail!=null){
                showDetailDialog(permissionName,permissionDetail);
            }
        }
    };

    /**
     * Maps a full permission name to its localized description by walking an if-else chain of
     * exact string comparisons. The first equal entry wins, and null comes back for any name not
     * listed.
     */
    private String explainPermission(String permission) {
        String pString = null;
        // Each branch only loads a string resource, so covering another permission means adding
        // one branch and a matching string resource.
        if (permission.equals("android.permission.ACCESS_CHECKIN_PROPERTIES")) {
            pString = getString(R.string.access_checkin_properties);
        } else if (permission.equals("android.permission.ACCESS_COARSE_LOCATION")) {
            pString = getString(R.string.access_coarse_location);
        } else if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
            pString = getString(R.string.access_fine_location);
        } else if (permission.equals("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS")) {
            pString = getString(R.string.access_location_extra_commands);
        } else if (permission.equals("android.permission.ACCESS_MOCK_LOCATION")) {
            pString = getString(R.string.access_mock_location);
        } else if (permission.equals("android.permission.ACCESS_WIFI_STATE")) {
            pString = getString(R.string.access_wifi_state);
        } else if (permission.equals("android.permission.ACCOUNT_MANAGER")) {
            pString = getString(R.string.account_manager);
        } else if (permission.equals("android.permission.ADD_VOICEMAIL")) {
            pString = getString(R.string.add_voicemail);
        } else if (permission.equals("android.permission.AUTHENTICATE_ACCOUNTS")) {
            pString = getString(R.string.authenticate_accounts);
        } else if (permission.equals("android.permission.BATTERY_STATS")) {
            pString = getString(R.string.battery_stats);
        } else if (permission.equals("android.permission.BIND_ACCESSIBILITY_SERVICE")) {
            pString = getString(R.string.bind_accessibility_service);
        } else if (permission.equals("android.permission.BIND_APPWIDGET")) {
            pString = getString(R.string.bind_appwidget);
        } else if (permission.equals("android.permission.BIND_DEVICE_ADMIN")) {
            pString = getString(R.string.bind_device_admin);
        } else if (permission.equals("android.permission.BIND_INPUT_METHOD")) {
            pString = getString(R.string.bind_input_method);
        } else if (permission.equals("android.permission.BIND_NFC_SERVICE")) {
            pString = getString(R.string.bind_nfc_service);
        } else if (permission.equals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
            pString = getString(R.string.bind_notification_listener_service);
        } else if (permission.equals("android.permission.BIND_PRINT_SERVICE")) {
            pString = getString(R.string.bind_print_service);
        } else if (permission.equals("android.permission.BIND_REMOTEVIEWS")) {
            pString = getString(R.string.bind_remoteview);
        } else if (permission.equals("android.permission.BIND_TEXT_SERVICE")) {
            pString = getString(R.string.bind_text_service);
        } else if (permission.equals("android.permission.BIND_VPN_SERVICE")) {
            pString = getString(R.string.bind_vpn_service);
        } else if (permission.equals("android.permission.BIND_WALLPAPER")) {
            pString = getString(R.string.bind_wallpaper);
        } else if (permission.equals("android.permission.BLUETOOTH")) {
            pString = getString(R.string.bluetooth);
        } else if (permission.equals("android.permission.BLUETOOTH_ADMIN")) {
            pString = getString(R.string.bluetooth_admin);
        } else if (permission.equals("android.permission.BLUETOOTH_PRIVILEGED")) {
            pString = getString(R.string.bluetooth_privileged);
        } else if (permission.equals("android.permission.BRICK")) {
            pString = getString(R.string.brick);
        } else if (permission.equals("android.permission.BROADCAST_PACKAGE_REMOVED")) {
            pString = getString(R.string.broadcast_package_removed);
        } else if (permission.equals("android.permission.BROADCAST_SMS")) {
            pString = getString(R.string.broadcast_sms);
        } else if (permission.equals("android.permission.BROADCAST_STICKY")) {
            pString = getString(R.string.broadcast_sticky);
        } else if (permission.equals("android.permission.BROADCAST_WAP_PUSH")) {
            pString = getString(R.string.broadcast_wap_push);
        } else if (permission.equals("android.permission.CALL_PHONE")) {
            pString = getString(R.string.call_phone);
        } else if (permission.equals("android.permission.CALL_PRIVILEGED")) {
            pString = getString(R.string.call_privileged);
        } else if (permission.equals("android.permission.CAMERA")) {
            pString = getString(R.string.camera);
        } else if (permission.equals("android.permission.CAPTURE_AUDIO_OUTPUT")) {
            pString = getString(R.string.capture_audio_output);
        } else if (permission.equals("android.permission.CAPTURE_SECURE_VIDEO_OUTPUT")) {
            pString = getString(R.string.capture_secure_video_output);
        } else if (permission.equals("android.permission.CAPTURE_VIDEO_OUTPUT")) {
            pString = getString(R.string.capture_video_output);
        } else if (permission.equals("android.permission.CHANGE_COMPONENT_ENABLED_STATE")) {
            pString = getString(R.string.change_component_enabled_state);
        } else if (permission.equals("android.permission.CHANGE_CONFIGURATION")) {
            pString = getString(R.string.change_configuration);
        } else if (permission.equals("android.permission.CHANGE_NETWORK_STATE")) {
            pString = getString(R.string.change_network_state);
        } else if (permission.equals("android.permission.CHANGE_WIFI_MULTICAST_STATE")) {
            pString = getString(R.string.change_wifi_multicast_state);
        } else if (permission.equals("android.permission.CHANGE_WIFI_STATE")) {
            pString = getString(R.string.change_wifi_state);
        } else if (permission.equals("android.permission.CLEAR_APP_CACHE")) {
            pString = getString(R.string.clear_app_cache);
        } else if (permission.equals("android.permission.CLEAR_APP_USER_DATA")) {
            pString = getString(R.string.clear_app_user_data);
        } else if (permission.equals("android.permission.CONTROL_LOCATION_UPDATES")) {
            pString = getString(R.string.control_location_updates);
        } else if (permission.equals("android.permission.DELETE_CACHE_FILES")) {
            pString = getString(R.string.delete_cache_files);
        } else if (permission.equals("android.permission.DELETE_PACKAGES")) {
            pString = getString(R.string.delete_packages);
        } else if (permission.equals("android.permission.DEVICE_POWER")) {
            pString = getString(R.string.device_power);
        } else if (permission.equals("android.permission.DIAGNOSTIC")) {
            pString = getString(R.string.diagnostic);
        } else if (permission.equals("android.permission.DISABLE_KEYGUARD")) {
            pString = getString(R.string.disable_keyguard);
        } else if (permission.equals("android.permission.DUMP")) {
            pString = getString(R.string.dump);
        } else if (permission.equals("android.permission.EXPAND_STATUS_BAR")) {
            pString = getString(R.string.expand_status_bar);
        } else if (permission.equals("android.permission.FACTORY_TEST")) {
            pString = getString(R.string.factory_test);
        } else if (permission.equals("android.permission.FLASHLIGHT")) {
            pString = getString(R.string.flashlight);
        } else if (permission.equals("android.permission.FORCE_BACK")) {
            pString = getString(R.string.force_back);
        } else if (permission.equals("android.permission.GET_ACCOUNTS")) {
            pString = getString(R.string.get_account);
        } else if (permission.equals("android.permission.GET_PACKAGE_SIZE")) {
            pString = getString(R.string.get_package_size);
        } else if (permission.equals("android.permission.GET_TASKS")) {
            pString = getString(R.string.get_tasks);
        } else if (permission.equals("android.permission.GET_TOP_ACTIVITY_INFO")) {
            pString = getString(R.string.get_top_activity_info);
        } else if (permission.equals("android.permission.GLOBAL_SEARCH")) {
            pString = getString(R.string.global_search);
        } else if (permission.equals("android.permission.HARDWARE_TEST")) {
            pString = getString(R.string.hardware_test);
        } else if (permission.equals("android.permission.INJECT_EVENTS")) {
            pString = getString(R.string.inject_event);
        } else if (permission.equals("android.permission.INSTALL_LOCATION_PROVIDER")) {
            pString = getString(R.string.install_location_provider);
        } else if (permission.equals("android.permission.INSTALL_PACKAGES")) {
            pString = getString(R.string.install_packages);
        } else if (permission.equals("android.permission.INSTALL_SHORTCUT")) {
            pString = getString(R.string.install_shortcut);
        } else if (permission.equals("android.permission.INTERNAL_SYSTEM_WINDOW")) {
            pString = getString(R.string.internal_system_window);
        } else if (permission.equals("android.permission.INTERNET")) {
            // Ordinary names such as INTERNET get a description but no critical color, since only
            // the adapter's list of ten sets that flag.
            pString = getString(R.string.internet);
        } else if (permission.equals("android.permission.KILL_BACKGROUND_PROCESSES")) {
            pString = getString(R.string.kill_background_processs);
        } else if (permission.equals("android.permission.LOCATION_HARDWARE")) {
            pString = getString(R.string.location_hardware);
        } else if (permission.equals("android.permission.MANAGE_ACCOUNTS")) {
            pString = getString(R.string.manage_accounts);
        } else if (permission.equals("android.permission.MANAGE_APP_TOKENS")) {
            pString = getString(R.string.manage_app_tokens);
        } else if (permission.equals("android.permission.MANAGE_DOCUMENTS")) {
            pString = getString(R.string.manage_documents);
        } else if (permission.equals("android.permission.MASTER_CLEAR")) {
            pString = getString(R.string.master_clear);
        } else if (permission.equals("android.permission.MEDIA_CONTENT_CONTROL")) {
            pString = getString(R.string.media_content_control);
        } else if (permission.equals("android.permission.MODIFY_AUDIO_SETTINGS")) {
            pString = getString(R.string.modify_audio_settings);
        } else if (permission.equals("android.permission.MODIFY_PHONE_STATE")) {
            pString = getString(R.string.modify_phone_state);
        } else if (permission.equals("android.permission.MOUNT_FORMAT_FILESYSTEMS")) {
            pString = getString(R.string.monut_format_filestems);
        } else if (permission.equals("android.permission.MOUNT_UNMOUNT_FILESYSTEMS")) {
            pString = getString(R.string.mount_unmount_filesystems);
        } else if (permission.equals("android.permission.NFC")) {
            pString = getString(R.string.nfc);
        } else if (permission.equals("android.permission.PERSISTENT_ACTIVITY")) {
            pString = getString(R.string.persisent_activity);
        } else if (permission.equals("android.permission.PROCESS_OUTGOING_CALLS")) {
            pString = getString(R.string.process_outgoing_calls);
        } else if (permission.equals("android.permission.READ_CALENDAR")) {
            pString = getString(R.string.read_calendar);
        } else if (permission.equals("android.permission.READ_CALL_LOG")) {
            pString = getString(R.string.read_call_log);
        } else if (permission.equals("android.permission.READ_CONTACTS")) {
            pString = getString(R.string.read_contacts);
        } else if (permission.equals("android.permission.READ_EXTERNAL_STORAGE")) {
            pString = getString(R.string.read_external_storage);
        } else if (permission.equals("android.permission.READ_FRAME_BUFFER")) {
            pString = getString(R.string.read_frame_buffer);
        } else if (permission.equals("android.permission.READ_HISTORY_BOOKMARKS")) {
            pString = getString(R.string.read_history_bookmarks);
        } else if (permission.equals("android.permission.READ_INPUT_STATE")) {
            pString = getString(R.string.read_input_state);
        } else if (permission.equals("android.permission.READ_LOGS")) {
            pString = getString(R.string.read_logs);
        } else if (permission.equals("android.permission.READ_PHONE_STATE")) {
            pString = getString(R.string.read_phone_state);
        } else if (permission.equals("android.permission.READ_PROFILE")) {
            pString = getString(R.string.read_profile);
        } else if (permission.equals("android.permission.READ_SMS")) {
            pString = getString(R.string.read_sms);
        } else if (permission.equals("android.permission.READ_SOCIAL_STREAM")) {
            pString = getString(R.string.read_social_stream);
        } else if (permission.equals("android.permission.READ_SYNC_SETTINGS")) {
            pString = getString(R.string.read_sync_settings);
        } else if (permission.equals("android.permission.READ_SYNC_STATS")) {
            pString = getString(R.string.read_sync_stats);
        } else if (permission.equals("android.permission.READ_USER_DICTIONARY")) {
            pString = getString(R.string.read_user_dictionary);
        } else if (permission.equals("android.permission.REBOOT")) {
            pString = getString(R.string.reboot);
        } else if (permission.equals("android.permission.RECEIVE_BOOT_COMPLETED")) {
            pString = getString(R.string.receive_boot_completed);
        } else if (permission.equals("android.permission.RECEIVE_MMS")) {
            pString = getString(R.string.receive_mms);
        } else if (permission.equals("android.permission.RECEIVE_SMS")) {
            pString = getString(R.string.receive_sms);
        } else if (permission.equals("android.permission.RECEIVE_WAP_PUSH")) {
            pString = getString(R.string.receive_wap_push);
        } else if (permission.equals("android.permission.RECORD_AUDIO")) {
            pString = getString(R.string.record_audio);
        } else if (permission.equals("android.permission.REORDER_TASKS")) {
            pString = getString(R.string.reorder_tasks);
        } else if (permission.equals("android.permission.RESTART_PACKAGES")) {
            pString = getString(R.string.restart_packages);
        } else if (permission.equals("android.permission.SEND_RESPOND_VIA_MESSAGE")) {
            pString = getString(R.string.send_respont_via_message);
        } else if (permission.equals("android.permission.SEND_SMS")) {
            pString = getString(R.string.send_sms);
        } else if (permission.equals("android.permission.SET_ACTIVITY_WATCHER")) {
            pString = getString(R.string.set_activity_watcher);
        } else if (permission.equals("android.permission.SET_ALARM")) {
            pString = getString(R.string.set_alarm);
        } else if (permission.equals("android.permission.SET_ALWAYS_FINISH")) {
            pString = getString(R.string.set_always_finish);
        } else if (permission.equals("android.permission.SET_ANIMATION_SCALE")) {
            pString = getString(R.string.set_animation_scale);
        } else if (permission.equals("android.permission.SET_DEBUG_APP")) {
            pString = getString(R.string.set_debug_app);
        } else if (permission.equals("android.permission.SET_ORIENTATION")) {
            pString = getString(R.string.set_orientation);
        } else if (permission.equals("android.permission.SET_POINTER_SPEED")) {
            pString = getString(R.string.set_pointer_speed);
        } else if (permission.equals("android.permission.SET_PREFERRED_APPLICATIONS")) {
            pString = getString(R.string.set_preferred_application);
        } else if (permission.equals("android.permission.SET_PROCESS_LIMIT")) {
            pString = getString(R.string.set_process_limit);
        } else if (permission.equals("android.permission.SET_TIME")) {
            // SET_TIME and SET_TIME_ZONE are separate branches; equals compares whole strings, so
            // the shorter name never matches the longer one and their order does not matter.
            pString = getString(R.string.set_time);
        } else if (permission.equals("android.permission.SET_TIME_ZONE")) {
            pString = getString(R.string.set_time_zone);
        } else if (permission.equals("android.permission.SET_WALLPAPER")) {
            pString = getString(R.string.set_wallpaper);
        } else if (permission.equals("android.permission.SET_WALLPAPER_HINTS")) {
            pString = getString(R.string.set_wallpaper_hints);
        } else if (permission.equals("android.permission.SIGNAL_PERSISTENT_PROCESSES")) {
            pString = getString(R.string.signal_persistent_processes);
        } else if (permission.equals("android.permission.STATUS_BAR")) {
            pString = getString(R.string.status_bar);
        } else if (permission.equals("android.permission.SUBSCRIBED_FEEDS_READ")) {
            pString = getString(R.string.subscribed_feess_read);
        } else if (permission.equals("android.permission.SUBSCRIBED_FEEDS_WRITE")) {
            pString = getString(R.string.subscribed_feeds_write);
        } else if (permission.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
            pString = getString(R.string.system_alert_window);
        } else if (permission.equals("android.permission.TRANSMIT_IR")) {
            pString = getString(R.string.transmit_ir);
        } else if (permission.equals("android.permission.UNINSTALL_SHORTCUT")) {
            pString = getString(R.string.uninstall_shortcut);
        } else if (permission.equals("android.permission.UPDATE_DEVICE_STATS")) {
            pString = getString(R.string.update_device_stats);
        } else if (permission.equals("android.permission.USE_CREDENTIALS")) {
            pString = getString(R.string.use_credentials);
        } else if (permission.equals("android.permission.USE_SIP")) {
            pString = getString(R.string.use_sip);
        } else if (permission.equals("android.permission.VIBRATE")) {
            pString = getString(R.string.vibrate);
        } else if (permission.equals("android.permission.WAKE_LOCK")) {
            pString = getString(R.string.wake_lock);
        } else if (permission.equals("android.permission.WRITE_APN_SETTINGS")) {
            pString = getString(R.string.write_apn_settings);
        } else if (permission.equals("android.permission.WRITE_CALENDAR")) {
            pString = getString(R.string.write_calendar);
        } else if (permission.equals("android.permission.WRITE_CALL_LOG")) {
            pString = getString(R.string.write_call_log);
        } else if (permission.equals("android.permission.WRITE_CONTACTS")) {
            pString = getString(R.string.write_contacts);
        } else if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            pString = getString(R.string.write_external_storage);
        } else if (permission.equals("android.permission.WRITE_GSERVICES")) {
            pString = getString(R.string.write_gservices);
        } else if (permission.equals("android.permission.WRITE_HISTORY_BOOKMARKS")) {
            pString = getString(R.string.write_history_bookmarks);
        } else if (permission.equals("android.permission.WRITE_PROFILE")) {
            pString = getString(R.string.write_profile);
        } else if (permission.equals("android.permission.WRITE_SECURE_SETTINGS")) {
            pString = getString(R.string.write_secure_settings);
        } else if (permission.equals("android.permission.WRITE_SETTINGS")) {
            pString = getString(R.string.write_settings);
        } else if (permission.equals("android.permission.WRITE_SMS")) {
            pString = getString(R.string.write_sms);
        } else if (permission.equals("android.permission.WRITE_SOCIAL_STREAM")) {
            pString = getString(R.string.write_social_stream);
        } else if (permission.equals("android.permission.WRITE_SYNC_SETTINGS")) {
            pString = getString(R.string.write_sync_settings);
        } else if (permission.equals("android.permission.WRITE_USER_DICTIONARY")) {
            // This is the last entry: any unlisted name, or a listed name in different letter
            // case, falls through with pString still null.
            pString = getString(R.string.write_user_dictionary);
        }
        // A null result is what the adapter uses to leave isExplain false, which hides the info
        // area and prevents the dialog.
        return pString;
    }
    /**
     * The false passed to customView stops MaterialDialog from wrapping the layout in its own
     * scroll view.
     */
    private void showDetailDialog(String title,String permissionDetail){

        // The dialog is built but not yet shown, so its custom view can be filled in before it
        // appears.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.permission_dialog,false)
                .positiveText(getString(R.string.dialog_ok))
                .build();

        // getCustomView returns the inflated permission_dialog layout; it needs views with the ids
        // title and content, or the setText calls below throw a NullPointerException.
        View view= dialog.getCustomView();
        TextView title_tv=(TextView)view.findViewById(R.id.title);
        title_tv.setText(title);

        TextView content_tv=(TextView)view.findViewById(R.id.content);
        content_tv.setText(permissionDetail);
        // The positive button carries the dialog_ok text, and there is no negative button, so the
        // dialog only shows information.
        dialog.show();
    }

    /**
     * Asks the system to uninstall the package through an ACTION_DELETE Intent whose URI is
     * "package:" followed by the name. The system shows its own confirmation, and this method
     * returns without waiting for the user's choice.
     */
    public void uninstallPackage(String pkgName) {
        Uri packageURI = Uri.parse("package:" + pkgName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivity(uninstallIntent);
    }
}
