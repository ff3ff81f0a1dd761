// Stand-in for the ad SDK's entry point (no ad network can be reached here): every request answers no fill.
package com.sdk.adsdk.open;

import android.util.Log;

import com.sdk.adsdk.adinterstitial.callback.AdSdkInterstitial;
import com.sdk.adsdk.adinterstitial.config.AdSdkInterstitialConfig;

public class AdSdk {
    public static final int ERROR_NO_FILL = 20001;

    public static AdSdkInterstitial loadAdInterstitial(AdSdkInterstitialConfig config) {
        Log.d("AdSdk", "interstitial pos=" + config.getAdPos() + " fullScreen=" + config.isFullScreen());
        if (config.getCallback() != null) config.getCallback().onAdFail(ERROR_NO_FILL);
        return new AdSdkInterstitial();
    }
}
