// Stand-in for the ad SDK's interstitial handle (the ad service is not rebuilt here).
package com.sdk.adsdk.adinterstitial.callback;

public class AdSdkInterstitial {
}
