/*
 * Collects app, SDK, OS, device-identifier and time values into one map and hands it to
 * ParamsUtil.serialize, which returns the common request parameter string. The values are read
 * again on each call, so the timestamp reflects when the string was built. Values from AppInfo and
 * DeviceInfo go in as they are returned. The map is a HashMap, so the order of the output depends
 * only on the serializer. The user agent is the only optional entry.
 */
package com.sdk.adsdk.http;

import android.text.TextUtils;

import com.sdk.adsdk.BuildConfig;
import com.sdk.base.app.AppInfo;
import com.sdk.base.device.DeviceInfo;
import com.sdk.base.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共参数
 */
class CommonParams {

    /**
     * 构建公共请求参数
     *
     * @return 最终请求参数
     */
    static String buildCommonParams() {
        // 包名
        Map<String, String> allParams = new HashMap<>();
        // All times are sent in seconds, so 1234567 ms becomes "1234".
        allParams.put("packageName", AppInfo.getPackageName());
        // 版本号
        allParams.put("appVerName", AppInfo.getVersionName());
        // 版本编号
        allParams.put("appVerCode", String.valueOf(AppInfo.getVersionCode()));
        // 应用名
        allParams.put("appName", AppInfo.getAppName());
        // 当前渠道号
        allParams.put("channel", AppInfo.getChannel());
        // 原始渠道号
        allParams.put("originalChannel", DeviceInfo.getOriginalChannel());
        // sdk 版本
        allParams.put("sdkVerName", BuildConfig.VERSION_NAME);
        // sdk 版本编号
        allParams.put("sdkVerCode", BuildConfig.VERSION_CODE);
        // 操作系统平台
        allParams.put("osPlatform", "android");
        // 操作系统版本
        allParams.put("osVerName", DeviceInfo.getOsVersionName());
        // 操作系统版本编号
        allParams.put("osVerCode", String.valueOf(DeviceInfo.getOsVersionCode()));
        // 设备 Id
        allParams.put("deviceId", DeviceInfo.getDeviceId());
        // oaid
        allParams.put("oaid", DeviceInfo.getOaid());
        // imei
        allParams.put("imei", DeviceInfo.getImei());
        // mac
        allParams.put("mac", DeviceInfo.getMac());
        // imsi
        allParams.put("imsi", DeviceInfo.getImsi());
        // android_id
        allParams.put("androidId", DeviceInfo.getAndroidId());
        // 厂商
        allParams.put("brand", DeviceInfo.getBrand());
        // 型号
        allParams.put("model", DeviceInfo.getModel());
        // 网络类型
        allParams.put("netType", DeviceInfo.getNetType());
        // iccid
        allParams.put("iccid", DeviceInfo.getIccid());
        // 当前时间戳
        allParams.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // 首次安装时间戳
        allParams.put("firstInstallTime", String.valueOf(AppInfo.getFirstInstallTime() / 1000));
        // 上一次更新时间戳
        allParams.put("lastUpdateTime", String.valueOf(AppInfo.getLastUpdateTime() / 1000));
        // User-Agent, 可为空
        String userAgent = null;
        // Reading the system property could throw, for example a SecurityException, so the failure
        // is swallowed and the user agent is simply skipped rather than the whole parameter build
        // failing.
        try {
            userAgent = System.getProperty("http.agent");
        } catch (Throwable ignored) {
        }
        // An empty or null user agent leaves the key out entirely instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(userAgent)) {
            allParams.put("userAgent", userAgent);
        }
        // The encoding and ordering of the final string are decided by ParamsUtil.serialize, not
        // here.
        return ParamsUtil.serialize(allParams);
    }
}
