package com.lanbetra.permissioncheck_plugn_in;

import static com.lanbetra.permissioncheck_plugn_in.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.Manifest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        MainActivity activity = startMain().get();
        assertEquals("1 apps", groupText(activity, MainActivity.PERMISSION_MESSAGE));
        assertEquals("1 apps", groupText(activity, MainActivity.PERMISSION_CONTACTS));
        assertEquals(activity.getString(R.string.noapp_contain), groupText(activity, MainActivity.PERMISSION_CALL));
    }
}
