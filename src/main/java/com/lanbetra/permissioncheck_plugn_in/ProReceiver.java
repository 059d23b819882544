/*
 * Marks the user as pro in PreferenceHelper when a broadcast with action "com.pro.provider.result"
 * arrives, and ignores every other action.
 */
package com.lanbetra.permissioncheck_plugn_in;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.util.PreferenceHelper;

public class ProReceiver extends BroadcastReceiver {
    public ProReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.pro.provider.result")){
            PreferenceHelper.setPro(context,true);
        }
    }
}
