// Stand-in for the ad SDK's interstitial request (the ad service is not rebuilt here).
package com.sdk.adsdk.adinterstitial.config;

import android.app.Activity;

import com.sdk.adsdk.adinterstitial.callback.AdSdkInterstitialCallback;

public class AdSdkInterstitialConfig {
    private Activity activity;
    private int adPos;
    private String csjAdId;
    private String ksAdId;
    private String gdtAdId;
    private boolean fullScreen;
    private boolean preload;
    private AdSdkInterstitialCallback callback;

    public int getAdPos() {
        return adPos;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public AdSdkInterstitialCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private final AdSdkInterstitialConfig config = new AdSdkInterstitialConfig();

        public Builder setActivity(Activity activity) {
            config.activity = activity;
            return this;
        }

        public Builder setAdPos(int adPos) {
            config.adPos = adPos;
            return this;
        }

        public Builder setCsjAdId(String csjAdId) {
            config.csjAdId = csjAdId;
            return this;
        }

        public Builder setKsAdId(String ksAdId) {
            config.ksAdId = ksAdId;
            return this;
        }

        public Builder setGdtAdId(String gdtAdId) {
            config.gdtAdId = gdtAdId;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            config.fullScreen = fullScreen;
            return this;
        }

        public Builder setPreload(boolean preload) {
            config.preload = preload;
            return this;
        }

        public Builder setCallback(AdSdkInterstitialCallback callback) {
            config.callback = callback;
            return this;
        }

        public AdSdkInterstitialConfig build() {
            return config;
        }
    }
}
