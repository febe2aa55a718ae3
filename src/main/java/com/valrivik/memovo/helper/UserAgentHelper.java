/*
 * Builds the user-agent string from app version, Android release, manufacturer, model and device
 * ID, adding the Facebook user ID when one is set.
 */
package com.valrivik.memovo.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valrivik.memovo.AppController;
import com.valrivik.memovo.model.UserFacebook;

public class UserAgentHelper {

    public static String getAppVersion() {

        // Returned when the package lookup fails.
        String version = "- -";

        try {
            PackageManager manager = AppController.getInstance().getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(AppController.getInstance().getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignored
        }

        return version;

    }

    private static String getAndroidVersion() {

        return String.valueOf(Build.VERSION.RELEASE);

    }

    private static String getDeviceModel() {

        return Build.MODEL;

    }

    private static String getDeviceManufacture() {

        return Build.MANUFACTURER;

    }

    private static String getDeviceID() {

        TelephonyManager tm = (TelephonyManager) AppController.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // Needs phone-state permission; a null ID is formatted as the text null.
        return tm.getDeviceId();

    }

    public static String getUserAgent() {

        // For example version 2.1 on Android 9 gives "MeMovo/2.1 Android/9 maker/model UDID/id".
        String main = String.format("MeMovo/%s Android/%s %s/%s UDID/%s",   getAppVersion(),
                getAndroidVersion(),
                getDeviceManufacture(),
                getDeviceModel(),
                getDeviceID());

        // A non-null ID appends " FBID/<id>" after the main string.
        if(UserFacebook.getInstance().getId() != null)
            return String.format("%s FBID/%s", main, UserFacebook.getInstance().getId());
        else
            return main;

    }

}
