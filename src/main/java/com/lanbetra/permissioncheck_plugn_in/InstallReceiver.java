/*
 * Reacts to package install and removal broadcasts, skipping the pair sent for an update. Each
 * event goes to every listener in a static list shared by all receiver instances. An install also
 * counts the new app's requested permissions from a fixed set, when the notification toggle is on.
 * If that count is not zero, it posts a notification that opens PermissionInfoActivity for that
 * package.
 */
package com.lanbetra.permissioncheck_plugn_in;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import base.util.PreferenceHelper;
import com.squareup.picasso.wrapper.PackageHandler;

import java.util.ArrayList;
import java.util.List;

public class InstallReceiver extends BroadcastReceiver implements PerICPreference {
	
	public interface PackageEventListener {
		public void onPackageAdded(String pkgName);
		public void onPackageRemoved(String pkgName);
	}
	
	/**
	 * Static, so registrations outlive any one receiver. Duplicates are kept and notified twice,
	 * and removeListener drops one entry that matches by equals.
	 */
	private static List<PackageEventListener> listeners = new ArrayList<>();
	
	public static void addListener(PackageEventListener l){
		listeners.add(l);
	}
	
	public static void removeListener(PackageEventListener l){
		listeners.remove(l);
	}
	
	private void onPackageRemoved(String pkgName){
		for(int i = 0; i < listeners.size(); i ++){
			listeners.get(i).onPackageRemoved(pkgName);
		}
	}
	

	private void onPackageAdded(String pkgName){
		for(int i = 0; i < listeners.size(); i ++){
			listeners.get(i).onPackageAdded(pkgName);
		}
	}
	
	
	/**
	 * Holds the last count from getCriticalPermissionCount. onReceive declares its own local of
	 * the same name.
	 */
	int number  = 0;
	@Override
	public void onReceive(Context context, Intent intent) {
		// EXTRA_REPLACING marks the remove and add broadcasts of an app update, so updates reach
		// no listener and post nothing.
		boolean isUpdate = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		if(!isUpdate){
			// The data string looks like package:com.example.app, which becomes com.example.app.
			String pkgName = intent.getDataString().replace("package:", "");
			String action = intent.getAction();
			if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
				onPackageAdded(pkgName);
				// Notifications stay on by default until the setting is stored as false.
				boolean noti = PreferenceHelper.getBoolean(context,PermissionSettingActivity.NOTIFICTION_TOGGLE,true);
				if(noti){
					PackageManager pm = context.getPackageManager();
					try {
						//获取package包的信息；
						PackageInfo info  =  pm.getPackageInfo(pkgName,0);
						int number = getCriticalPermissionCount(pm, info);
						// Apps requesting none of the counted permissions get no notification.
						if(number!=0){
							showNotificion(context, pm, info, number, pkgName);
						}
					} catch (PackageManager.NameNotFoundException e) {
						// A package removed again before this lookup lands here, and no
						// notification is posted.
						e.printStackTrace();
					}
				}
			}else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
				onPackageRemoved(pkgName);
			}
		}
	}
	public void showNotificion(Context context,PackageManager pm ,PackageInfo info ,int number,String pkgName ) {
		String appName = info.applicationInfo.loadLabel(pm).toString()  ;
		// Icons that are not bitmaps, such as adaptive or vector ones, are drawn into a bitmap.
		Drawable appIcon = info.applicationInfo.loadIcon(pm);
		String numberFormat = context.getString(R.string.notifi_number);// 使用strings定义的“数量”变量
		String numberLabel = String.format(numberFormat, number);
		Notification notification = new Notification(R.drawable.appicon, appName+" "+numberLabel, System.currentTimeMillis());
		RemoteViews remoteView = new RemoteViews(context.getPackageName(),R.layout.notifier_app2sd);
		remoteView.setTextViewText(R.id.notification_title_tv,appName+" "+numberLabel);
		remoteView.setImageViewBitmap(R.id.icon_iv2,PackageHandler.toBitmap(appIcon));
		notification.contentView = remoteView;
		// Plain assignment leaves auto-cancel as the only flag.
		notification.flags = Notification.FLAG_AUTO_CANCEL;//设置为自动删除
		Intent appIntent = new Intent(context, PermissionInfoActivity.class);
		appIntent.putExtra("packname", pkgName);
		// Needed because the activity is started from a receiver, not from an activity context.
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras. The fixed id below also replaces the previous notification. Example: install A,
		// then B, and only B's notification remains, and it opens B.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, appIntent,PendingIntent.FLAG_UPDATE_CURRENT) ;
		notification.contentIntent = contentIntent;
		getNotificationManager(context).notify(123456789, notification); 
	}  
	public NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	
	
	/**
	 * Counts the requested permissions that appear in the listed set. The field number starts
	 * again from 0 for each package, since one receiver may serve several broadcasts. A package
	 * that requests no permissions counts 0.
	 */
	public int getCriticalPermissionCount(PackageManager pm ,PackageInfo info){
		number = 0;
		try {
			// The info passed in was fetched with flags 0, so it is queried again with
			// GET_PERMISSIONS to fill requestedPermissions.
			PackageInfo  packageInfo = pm.getPackageInfo(info.packageName, PackageManager.GET_PERMISSIONS);
			String [] mypermission = packageInfo.requestedPermissions;
			if ( mypermission != null){
				for (int j = 0; j < mypermission.length; j++){
					 // Exact, case-sensitive match. An app requesting READ_SMS, INTERNET and
					 // ACCESS_FINE_LOCATION counts 2.
					 if (mypermission[j].equals(PerICPreference.SEND_SMS) ||mypermission[j].equals(PerICPreference.READ_SMS)
						||mypermission[j].equals(PerICPreference.WRITE_SMS)   ||mypermission[j].equals(PerICPreference.CALL_PHONE)
						||mypermission[j].equals(PerICPreference.READ_CONTACTS) ||mypermission[j].equals(PerICPreference.WRITE_CONTACTS)
						||mypermission[j].equals(PerICPreference.ACCESS_FINE_LOCATION)||mypermission[j].equals(PerICPreference.ACCESS_COARSE_LOCATION)
						||mypermission[j].equals(PerICPreference.READ_CALENDAR)  ||mypermission[j].equals(PerICPreference.WRITE_CALENDAR)){
						 number++;
					} 
				}
			}
			
			
			} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup throws before the loop, so the method then returns 0.
			e.printStackTrace();
			}
		return number;

	
	}
	
	
}
