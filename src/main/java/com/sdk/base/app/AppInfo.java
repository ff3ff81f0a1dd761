/*
 * Gives this app's package name, version, label, channel and install times, all read through the
 * application instance. The version and time getters each look up PackageInfo again and turn a
 * lookup failure into an IllegalStateException. getChannel answers the same failure with an empty
 * string.
 */
package com.sdk.base.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.rentalin.wmjs.app.AppApplication;

/** This app's identity, read from the package manager. */
public class AppInfo {
    /** Manifest meta-data naming the channel the app was published on. */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    private static Context context() {
        return AppApplication.getInstance();
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static long getVersionCode() {
        PackageInfo info = packageInfo();
        // From API 28 the long version code is read; below that, the int versionCode is widened.
        return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
    }

    public static String getAppName() {
        return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
    }

    /** "" when the manifest names none. */
    public static String getChannel() {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, and getString gives null for an
            // absent key; both cases end up as an empty string.
            String channel = info.metaData == null ? null : info.metaData.getString(CHANNEL_KEY);
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long getFirstInstallTime() {
        return packageInfo().firstInstallTime;
    }

    public static long getLastUpdateTime() {
        return packageInfo().lastUpdateTime;
    }
}
