/*
 * Names Android permissions as string constants equal to their full manifest names.
 * InstallReceiver implements this interface to use them unqualified. It compares ten of them, the
 * SMS, phone call, contacts, location and calendar ones, with String.equals against an app's
 * requested permissions. The rest take no part in that count.
 */
package com.lanbetra.permissioncheck_plugn_in;

public interface PerICPreference {

	/**
	 * The receiver checks ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION, so changing either
	 * of their values changes which apps are counted.
	 */
	String ACCESS_CHECKIN_PROPERTIES = "android.permission.ACCESS_CHECKIN_PROPERTIES";
	/**
	 * Interface fields are implicitly public static final compile-time constants, so classes using
	 * them compile with the values copied in. Change one and rebuild those classes too. Each value
	 * carries the android.permission. prefix because requestedPermissions holds full names; a bare
	 * SEND_SMS would never match.
	 */
	String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
	/**
	 * Counted alongside ACCESS_COARSE_LOCATION, so an app requesting both location permissions
	 * adds 2.
	 */
	String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
	/**
	 * The location entries from here to ACCESS_MOCK_LOCATION are not counted, so requesting them
	 * adds nothing.
	 */
	String ACCESS_LOCATION_EXTRA_COMMANDS = "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS";
	String ACCESS_MOCK_LOCATION = "android.permission.ACCESS_MOCK_LOCATION";
	/**
	 * Network, Wi-Fi and account permissions in this stretch add nothing to the count.
	 */
	String ACCESS_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";
	String ACCESS_SURFACE_FLINGER = "android.permission.ACCESS_SURFACE_FLINGER";
	String ACCESS_WIFI_STATE = "android.permission.ACCESS_WIFI_STATE";
	String ACCOUNT_MANAGER = "android.permission.ACCOUNT_MANAGER";
	String ADD_VOICEMAIL = "android.permission.ADD_VOICEMAIL";
	String AUTHENTICATE_ACCOUNTS = "android.permission.AUTHENTICATE_ACCOUNTS";
	String BATTERY_STATS = "android.permission.BATTERY_STATS";
	/**
	 * The BIND_ entries name permissions that guard binding to services. None of them is counted.
	 */
	String BIND_ACCESSIBILITY_SERVICE = "android.permission.BIND_ACCESSIBILITY_SERVICE";
	String BIND_APPWIDGET = "android.permission.BIND_APPWIDGET";
	String BIND_DEVICE_ADMIN = "android.permission.BIND_DEVICE_ADMIN";
	String BIND_INPUT_METHOD = "android.permission.BIND_INPUT_METHOD";
	String BIND_NFC_SERVICE = "android.permission.BIND_NFC_SERVICE";
	String BIND_NOTIFICATION_LISTENER_SERVICE = "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE";
	String BIND_PRINT_SERVICE = "android.permission.BIND_PRINT_SERVICE";
	String BIND_REMOTEVIEWS = "android.permission.BIND_REMOTEVIEWS";
	String BIND_TEXT_SERVICE = "android.permission.BIND_TEXT_SERVICE";
	String BIND_VPN_SERVICE = "android.permission.BIND_VPN_SERVICE";
	String BIND_WALLPAPER = "android.permission.BIND_WALLPAPER";
	/**
	 * Bluetooth permissions are not counted.
	 */
	String BLUETOOTH = "android.permission.BLUETOOTH";
	String BLUETOOTH_ADMIN = "android.permission.BLUETOOTH_ADMIN";
	String BLUETOOTH_PRIVILEGED = "android.permission.BLUETOOTH_PRIVILEGED";
	String BRICK = "android.permission.BRICK";
	String BROADCAST_PACKAGE_REMOVED = "android.permission.BROADCAST_PACKAGE_REMOVED";
	/**
	 * Despite the SMS in its name, BROADCAST_SMS is not counted; only SEND_SMS, READ_SMS and
	 * WRITE_SMS are.
	 */
	String BROADCAST_SMS = "android.permission.BROADCAST_SMS";
	String BROADCAST_STICKY = "android.permission.BROADCAST_STICKY";
	String BROADCAST_WAP_PUSH = "android.permission.BROADCAST_WAP_PUSH";
	/**
	 * Counted. CALL_PRIVILEGED on the next line is a separate string and is not.
	 */
	String CALL_PHONE = "android.permission.CALL_PHONE";
	String CALL_PRIVILEGED = "android.permission.CALL_PRIVILEGED";
	/**
	 * Camera and capture permissions are not counted.
	 */
	String CAMERA = "android.permission.CAMERA";
	String CAPTURE_AUDIO_OUTPUT = "android.permission.CAPTURE_AUDIO_OUTPUT";
	String CAPTURE_SECURE_VIDEO_OUTPUT = "android.permission.CAPTURE_SECURE_VIDEO_OUTPUT";
	String CAPTURE_VIDEO_OUTPUT = "android.permission.CAPTURE_VIDEO_OUTPUT";
	String CHANGE_COMPONENT_ENABLED_STATE = "android.permission.CHANGE_COMPONENT_ENABLED_STATE";
	String CHANGE_CONFIGURATION = "android.permission.CHANGE_CONFIGURATION";
	String CHANGE_NETWORK_STATE = "android.permission.CHANGE_NETWORK_STATE";
	String CHANGE_WIFI_MULTICAST_STATE = "android.permission.CHANGE_WIFI_MULTICAST_STATE";
	String CHANGE_WIFI_STATE = "android.permission.CHANGE_WIFI_STATE";
	String CLEAR_APP_CACHE = "android.permission.CLEAR_APP_CACHE";
	String CLEAR_APP_USER_DATA = "android.permission.CLEAR_APP_USER_DATA";
	String CONTROL_LOCATION_UPDATES = "android.permission.CONTROL_LOCATION_UPDATES";
	String DELETE_CACHE_FILES = "android.permission.DELETE_CACHE_FILES";
	String DELETE_PACKAGES = "android.permission.DELETE_PACKAGES";
	String DEVICE_POWER = "android.permission.DEVICE_POWER";
	String DIAGNOSTIC = "android.permission.DIAGNOSTIC";
	String DISABLE_KEYGUARD = "android.permission.DISABLE_KEYGUARD";
	String DUMP = "android.permission.DUMP";
	String EXPAND_STATUS_BAR = "android.permission.EXPAND_STATUS_BAR";
	String FACTORY_TEST = "android.permission.FACTORY_TEST";
	String FLASHLIGHT = "android.permission.FLASHLIGHT";
	String FORCE_BACK = "android.permission.FORCE_BACK";
	/**
	 * GET_ACCOUNTS is not counted, though the two contacts permissions are.
	 */
	String GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
	String GET_PACKAGE_SIZE = "android.permission.GET_PACKAGE_SIZE";
	String GET_TASKS = "android.permission.GET_TASKS";
	String GET_TOP_ACTIVITY_INFO = "android.permission.GET_TOP_ACTIVITY_INFO";
	String GLOBAL_SEARCH = "android.permission.GLOBAL_SEARCH";
	String HARDWARE_TEST = "android.permission.HARDWARE_TEST";
	String INJECT_EVENTS = "android.permission.INJECT_EVENTS";
	String INSTALL_LOCATION_PROVIDER = "android.permission.INSTALL_LOCATION_PROVIDER";
	String INSTALL_PACKAGES = "android.permission.INSTALL_PACKAGES";
	String INSTALL_SHORTCUT = "android.permission.INSTALL_SHORTCUT";
	String INTERNAL_SYSTEM_WINDOW = "android.permission.INTERNAL_SYSTEM_WINDOW";
	String INTERNET = "android.permission.INTERNET";
	String KILL_BACKGROUND_PROCESSES = "android.permission.KILL_BACKGROUND_PROCESSES";
	String LOCATION_HARDWARE = "android.permission.LOCATION_HARDWARE";
	String MANAGE_ACCOUNTS = "android.permission.MANAGE_ACCOUNTS";
	String MANAGE_APP_TOKENS = "android.permission.MANAGE_APP_TOKENS";
	String MANAGE_DOCUMENTS = "android.permission.MANAGE_DOCUMENTS";
	String MASTER_CLEAR = "android.permission.MASTER_CLEAR";
	String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
	String MODIFY_AUDIO_SETTINGS = "android.permission.MODIFY_AUDIO_SETTINGS";
	String MODIFY_PHONE_STATE = "android.permission.MODIFY_PHONE_STATE";
	String MOUNT_FORMAT_FILESYSTEMS = "android.permission.MOUNT_FORMAT_FILESYSTEMS";
	String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
	String NFC = "android.permission.NFC";
	String PERSISTENT_ACTIVITY = "android.permission.PERSISTENT_ACTIVITY";
	String PROCESS_OUTGOING_CALLS = "android.permission.PROCESS_OUTGOING_CALLS";
	/**
	 * Counted, as is WRITE_CALENDAR.
	 */
	String READ_CALENDAR = "android.permission.READ_CALENDAR";
	/**
	 * READ_CALL_LOG is not counted and is distinct from CALL_PHONE.
	 */
	String READ_CALL_LOG = "android.permission.READ_CALL_LOG";
	/**
	 * Counted, as is WRITE_CONTACTS.
	 */
	String READ_CONTACTS = "android.permission.READ_CONTACTS";
	String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
	String READ_FRAME_BUFFER = "android.permission.READ_FRAME_BUFFER";
	String READ_HISTORY_BOOKMARKS = "android.permission.READ_HISTORY_BOOKMARKS";
	String READ_INPUT_STATE = "android.permission.READ_INPUT_STATE";
	String READ_LOGS = "android.permission.READ_LOGS";
	String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
	String READ_PROFILE = "android.permission.READ_PROFILE";
	/**
	 * Counted, one of the three SMS entries checked.
	 */
	String READ_SMS = "android.permission.READ_SMS";
	String READ_SOCIAL_STREAM = "android.permission.READ_SOCIAL_STREAM";
	String READ_SYNC_SETTINGS = "android.permission.READ_SYNC_SETTINGS";
	String READ_SYNC_STATS = "android.permission.READ_SYNC_STATS";
	String READ_USER_DICTIONARY = "android.permission.READ_USER_DICTIONARY";
	String REBOOT = "android.permission.REBOOT";
	String RECEIVE_BOOT_COMPLETED = "android.permission.RECEIVE_BOOT_COMPLETED";
	String RECEIVE_MMS = "android.permission.RECEIVE_MMS";
	/**
	 * RECEIVE_SMS, RECEIVE_MMS and RECEIVE_WAP_PUSH are not counted, so an app that only receives
	 * messages counts 0.
	 */
	String RECEIVE_SMS = "android.permission.RECEIVE_SMS";
	String RECEIVE_WAP_PUSH = "android.permission.RECEIVE_WAP_PUSH";
	String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
	String REORDER_TASKS = "android.permission.REORDER_TASKS";
	String RESTART_PACKAGES = "android.permission.RESTART_PACKAGES";
	String SEND_RESPOND_VIA_MESSAGE = "android.permission.SEND_RESPOND_VIA_MESSAGE";
	/**
	 * Counted. An app requesting SEND_SMS, READ_SMS and RECEIVE_SMS counts 2.
	 */
	String SEND_SMS = "android.permission.SEND_SMS";
	String SET_ACTIVITY_WATCHER = "android.permission.SET_ACTIVITY_WATCHER";
	String SET_ALARM = "android.permission.SET_ALARM";
	String SET_ALWAYS_FINISH = "android.permission.SET_ALWAYS_FINISH";
	String SET_ANIMATION_SCALE = "android.permission.SET_ANIMATION_SCALE";
	String SET_DEBUG_APP = "android.permission.SET_DEBUG_APP";
	String SET_ORIENTATION = "android.permission.SET_ORIENTATION";
	String SET_POINTER_SPEED = "android.permission.SET_POINTER_SPEED";
	String SET_PREFERRED_APPLICATIONS = "android.permission.SET_PREFERRED_APPLICATIONS";
	String SET_PROCESS_LIMIT = "android.permission.SET_PROCESS_LIMIT";
	String SET_TIME = "android.permission.SET_TIME";
	String SET_TIME_ZONE = "android.permission.SET_TIME_ZONE";
	String SET_WALLPAPER = "android.permission.SET_WALLPAPER";
	String SET_WALLPAPER_HINTS = "android.permission.SET_WALLPAPER_HINTS";
	String SIGNAL_PERSISTENT_PROCESSES = "android.permission.SIGNAL_PERSISTENT_PROCESSES";
	String STATUS_BAR = "android.permission.STATUS_BAR";
	String SUBSCRIBED_FEEDS_READ = "android.permission.SUBSCRIBED_FEEDS_READ";
	String SUBSCRIBED_FEEDS_WRITE = "android.permission.SUBSCRIBED_FEEDS_WRITE";
	String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
	String TRANSMIT_IR = "android.permission.TRANSMIT_IR";
	String UNINSTALL_SHORTCUT = "android.permission.UNINSTALL_SHORTCUT";
	String UPDATE_DEVICE_STATS = "android.permission.UPDATE_DEVICE_STATS";
	String USE_CREDENTIALS = "android.permission.USE_CREDENTIALS";
	String USE_SIP = "android.permission.USE_SIP";
	String VIBRATE = "android.permission.VIBRATE";
	String WAKE_LOCK = "android.permission.WAKE_LOCK";
	String WRITE_APN_SETTINGS = "android.permission.WRITE_APN_SETTINGS";
	/**
	 * Counted together with READ_CALENDAR.
	 */
	String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
	/**
	 * WRITE_CALL_LOG is not counted.
	 */
	String WRITE_CALL_LOG = "android.permission.WRITE_CALL_LOG";
	/**
	 * Counted together with READ_CONTACTS.
	 */
	String WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";
	/**
	 * Storage permissions are not counted, so an app requesting only storage access counts 0.
	 */
	String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	String WRITE_GSERVICES = "android.permission.WRITE_GSERVICES";
	String WRITE_HISTORY_BOOKMARKS = "android.permission.WRITE_HISTORY_BOOKMARKS";
	String WRITE_PROFILE = "android.permission.WRITE_PROFILE";
	String WRITE_SECURE_SETTINGS = "android.permission.WRITE_SECURE_SETTINGS";
	String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
	/**
	 * Counted, the third SMS entry checked.
	 */
	String WRITE_SMS = "android.permission.WRITE_SMS";
	String WRITE_SOCIAL_STREAM = "android.permission.WRITE_SOCIAL_STREAM";
	String WRITE_SYNC_SETTINGS = "android.permission.WRITE_SYNC_SETTINGS";
	String WRITE_USER_DICTIONARY = "android.permission.WRITE_USER_DICTIONARY";

}
