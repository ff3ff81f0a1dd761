// Stand-in for the ad SDK's interstitial callback (the ad service is not rebuilt here).
package com.sdk.adsdk.adinterstitial.callback;

public interface AdSdkInterstitialCallback {
    void onAdLoad();

    void onAdExpose();

    void onAdClose();

    void onAdClick();

    void onAdFail(int error);
}
