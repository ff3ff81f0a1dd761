/*
 * Stores small app settings in MMKV key-value stores opened in multi-process mode, so that
 * separate processes of the app read and write the same values. The generic typed save/get pairs
 * all use one store ID. The update flag and the ad-switch strings live in two other stores, so a
 * key written through one path is never found through another. The named helpers for the
 * clean-popup hour, icon visibility, install time and custom uid are thin wrappers over the
 * generic pairs. Each call reopens its store by ID instead of keeping an instance, and MMKV must
 * be initialized before any call.
 */
package com.rentalin.wmjs.utils.update;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MmkvUtil {
    /**
     * Mode flag passed to every mmkvWithID call in this class to select multi-process access.
     */
    static final int MODE_MULTI_PROCESS = 0x2;


    public static void saveString(String key, String values) {
        MMKV kv = MMKV.mmkvWithID("sp.fdj.wukong", MODE_MULTI_PROCESS);
        kv.encode(key, values);
    }

    public static String getString(String key, String defaultValue) {
        MMKV kv = MMKV.mmkvWithID("sp.fdj.wukong", MODE_MULTI_PROCESS);
        // The containsKey check means a stored value is returned as it is, and the default is used
        // only when the key was never written.
        if (kv.containsKey(key)) {
            return kv.decodeString(key);
        }
        return defaultValue;
    }

    public static void saveInt(String key, int values) {
        MMKV kv = MMKV.mmkvWithID("sp.fdj.wukong", MODE_MULTI_PROCESS);
        kv.encode(key, values);
    }

    public static int getInt(String key, int defaultValue) {
        MMKV kv = MMKV.mmkvWithID("sp.fdj.wukong", MODE_MULTI_PROCESS);
        // The containsKey check tells a stored 0 apart from an absent key, so saveInt(k, 0)
        // followed by getInt(k, 5) returns 0.
        if (kv.containsKey(key)) {
            return kv.decodeInt(key);
        }
        return defaultValue;
    }

    public static void saveBool(String key, boolean values) {
        MMKV kv = MMKV.mmkvWithID("sp.fdj.wukong", MODE_MULTI_PROCESS);
        kv.encode(key, values);
    }

    public static boolean getBool(String key, boolean defaultValue) {
        MMKV kv = MMKV.mmkvWithID("sp.fdj.wukong", MODE_MULTI_PROCESS);
        if (kv.containsKey(key)) {
            return kv.decodeBool(key);
        }
        return defaultValue;
    }

    public static void saveLong(String key, long values) {
        MMKV kv = MMKV.mmkvWithID("sp.fdj.wukong", MODE_MULTI_PROCESS);
        kv.encode(key, values);
    }

    public static long getLong(String key, long defaultValue) {
        MMKV kv = MMKV.mmkvWithID("sp.fdj.wukong", MODE_MULTI_PROCESS);
        // This uses decodeLong's default overload instead of containsKey, which gives the same
        // result for a missing key.
        return kv.decodeLong(key, defaultValue);
    }

    /**
     * 是否有最新版本mmkv保存
     */
    public static void saveHaseUpdateVersionMK(boolean isHave) {
        // This goes to the "update_info" store, not the generic one, so
        // getBool("HaseUpdateVersion", ...) will not see it.
        MMKV kv = MMKV.mmkvWithID("update_info", MODE_MULTI_PROCESS);
        kv.encode("HaseUpdateVersion", isHave);
    }

    public static String getInsertSwitchInfo() {
        MMKV kv = MMKV.mmkvWithID("switch", MODE_MULTI_PROCESS);
        // This can return null if nothing was set, unlike getSwitchInfo, which maps that case to
        // "".
        return kv.decodeString("insert_ad_switch");
    }

    public static void setInsertSwitchInfo(String configJson) {
        MMKV kv = MMKV.mmkvWithID("switch", MODE_MULTI_PROCESS);
        kv.encode("insert_ad_switch", configJson);
    }

    public static String getSwitchInfo() {
        MMKV kv = MMKV.mmkvWithID("switch", MODE_MULTI_PROCESS);
        String str = kv.decodeString("ad_switch");
        // Null or empty becomes "", so callers can parse the result without a null check.
        return TextUtils.isEmpty(str)?"":str;
    }

    public static void setSwitchInfo(String configJson) {
        MMKV kv = MMKV.mmkvWithID("switch", MODE_MULTI_PROCESS);
        kv.encode("ad_switch", configJson);
    }


    /**
     * 保存清理弹窗推送的时间
     */
    public static void saveCleanPopTime() {
        // Only the hour of day is kept, so 14:30 is stored as "14", and a later comparison cannot
        // tell one day from another.
        SimpleDateFormat df = new SimpleDateFormat("HH");//设置日期格式
        String time = df.format(new Date());
        saveString("last_popup_clean_push", time);
    }

    /**
     * 获取清理弹窗推送的时间
     */
    public static String getLastCleanPopTime() {
        return getString("last_popup_clean_push", "");
    }

    /**
     * 设置app icon是否显示
     */
    public static void setIconVisibility(boolean iconVisibility) {
        saveBool("iconVisibility", iconVisibility);
    }

    /**
     * 获取app icon是否显示
     */
    public static boolean getIconVisibility() {
        // Defaults to true when nothing has been saved yet.
        return getBool("iconVisibility", true);
    }


    /**
     * 保存初始安装时间
     */
    public static void setInstallTime(long time) {
        saveLong("first_install_app_time", time);
    }

    /**
     * 获取初始安装时间
     */
    public static long getInstallTime() {
        long ret = getLong("first_install_app_time", 0);
        // A 0 means no time has been recorded yet, so the first call stores the current time T and
        // every later call returns that same T.
        if (ret == 0) {
            ret = System.currentTimeMillis();
            setInstallTime(ret);
        }
        return ret;
    }


    public static String getBDCustomUid() {
        return getString("key_bd_custom_user_id","");
    }

    public static void saveBDCustomUid(String uid) {
        saveString("key_bd_custom_user_id",uid);
    }
}
