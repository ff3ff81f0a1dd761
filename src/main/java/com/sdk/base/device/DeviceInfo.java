package com.sdk.base.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.rentalin.wmjs.app.AppApplication;
import com.sdk.base.app.AppInfo;

/**
 * The device's description for ad requests. The hardware and SIM identifiers (device id, IMEI,
 * IMSI, ICCID, MAC, OAID) need a privileged permission or a vendor service that this app has
 * not: they are "".
 */
public class DeviceInfo {

    private static Context context() {
        return AppApplication.getInstance();
    }

    /** The channel the app was installed from. */
    public static String getOriginalChannel() {
        return AppInfo.getChannel();
    }

    public static String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceId() {
        return "";
    }

    public static String getOaid() {
        return "";
    }

    public static String getImei() {
        return "";
    }

    public static String getMac() {
        return "";
    }

    public static String getImsi() {
        return "";
    }

    public static String getIccid() {
        return "";
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** "wifi", "mobile", "other" for another connected network, or "none". */
    public static String getNetType() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "none";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }
}
