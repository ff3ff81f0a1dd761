/*
 * Loads an interstitial ad through the AdSdk library and logs its load, expose, click and request
 * stages to EventTracker, with event names chosen by the caller's origin code. The short load
 * overload and preLoad both hand off to the full load. That method builds a config, registers a
 * callback and stores the returned ad. The callback passes show, close and failure to an optional
 * listener held in a shared field, and closing clears that field.
 */
package com.rentalin.wmjs.ad

import android.app.Activity
import android.util.Log
import com.rentalin.common.utils.EventTracker
import com.sdk.adsdk.adinterstitial.callback.AdSdkInterstitial
import com.sdk.adsdk.adinterstitial.callback.AdSdkInterstitialCallback
import com.sdk.adsdk.adinterstitial.config.AdSdkInterstitialConfig
import com.sdk.adsdk.open.AdSdk

class InterstitialManager {

    /**
     * These origin codes pick the event-name prefix, and any other value falls back to the
     * homepage names.
     */
    companion object {
        const val FROM_MAIN = 1
        const val FROM_CLEAN_RESULT = 2
        const val FROM_EXTERNAL = 3
    }

    private var mActivity: Activity? = null
    private var mAdInterstitial: AdSdkInterstitial? = null
    private var onCloseListener: OnAdCloseListener? = null

    fun load(
        activity: Activity?,
        from: Int,
        adPos: Int,
        ksAdId: String?,
        csjAdId: String?,
        gdtAdId: String?
    ) {
        // Uses the defaults of the full overload: not full screen, no preload and no listener.
        load(activity, from, adPos, ksAdId, csjAdId, gdtAdId, false, false, null)
    }

    fun load(
        activity: Activity?,
        from: Int,
        adPos: Int,
        ksAdId: String?,
        csjAdId: String?,
        gdtAdId: String?,
        fullScreen: Boolean = false,
        preload: Boolean = false,
        listener: OnAdCloseListener? = null
    ) {
        // Each call overwrites these fields. The callback reads the field rather than the
        // parameter, so a later load changes which listener an earlier ad's callback notifies.
        mActivity = activity
        onCloseListener = listener
        val config = AdSdkInterstitialConfig.Builder()
            .setActivity(activity)
            .setAdPos(adPos)
            .setCsjAdId(csjAdId)
            .setKsAdId(ksAdId)
            .setGdtAdId(gdtAdId)
            .setFullScreen(fullScreen)
            .setPreload(preload)
            .setCallback(object : AdSdkInterstitialCallback {
                override fun onAdLoad() {
                    // For example, from = 2 logs "finish_page_insert_screen_ad_filling", while
                    // from = 7 logs the homepage name.
                    val event = when (from) {
                        FROM_MAIN -> "homepage_insert_screen_ad_filling"
                        FROM_CLEAN_RESULT -> "finish_page_insert_screen_ad_filling"
                        FROM_EXTERNAL -> "external_image_ad_filling"
                        else -> "homepage_insert_screen_ad_filling"
                    }
                    EventTracker.onEvent(event)
                    Log.d("Interstitial", "onAdLoad")
                }

                override fun onAdExpose() {
                    onCloseListener?.onShow()
                    val event = when (from) {
                        FROM_MAIN -> "homepage_insert_screen_ad_show"
                        FROM_CLEAN_RESULT -> "finish_page_insert_screen_ad_show"
                        FROM_EXTERNAL -> "external_image_ad_show"
                        else -> "homepage_insert_screen_ad_show"
                    }
                    EventTracker.onEvent(event)
                }

                override fun onAdClose() {
                    // The listener is cleared after close, so a later expose or fail from this ad
                    // notifies no one until load sets a new listener.
                    onCloseListener?.onClose()
                    onCloseListener = null
                }

                override fun onAdClick() {
                    val event = when (from) {
                        FROM_MAIN -> "homepage_insert_screen_ad_click"
                        FROM_CLEAN_RESULT -> "finish_page_insert_screen_ad_click"
                        FROM_EXTERNAL -> "external_image_ad_click"
                        else -> "homepage_insert_screen_ad_click"
                    }
                    EventTracker.onEvent(event)
                }

                override fun onAdFail(error: Int) {
                    Log.d("Interstitial", "onAdFail code=$error")
                    onCloseListener?.onFailed()
                }
            })
            .build()
        // A null result means no ad object was created. The listener then gets onFailed
        // synchronously, before the request event below is logged.
        mAdInterstitial = AdSdk.loadAdInterstitial(config)
        if (mAdInterstitial == null) {
            onCloseListener?.onFailed()
        }
        // The request event is logged after loadAdInterstitial returns, whether or not the result
        // was null.
        val event = when (from) {
            FROM_MAIN -> "homepage_insert_screen_ad_request"
            FROM_CLEAN_RESULT -> "finish_page_insert_screen_ad_request"
            FROM_EXTERNAL -> "external_image_ad_request"
            else -> "homepage_insert_screen_ad_request"
        }
        EventTracker.onEvent(event)
    }

    fun preLoad(
        activity: Activity?,
        from: Int,
        adPos: Int,
        ksAdId: String?,
        csjAdId: String?,
        gdtAdId: String?,
        preload: Boolean = false
    ) {
        // Always asks for full screen and passes no listener, so the outcomes reach only
        // EventTracker and the log.
        load(activity, from, adPos, ksAdId, csjAdId, gdtAdId, true, preload, null)
    }

    /**
     * Receives the ad's expose, close and failure outcomes; onFailed may come from the SDK
     * callback or from a null load result.
     */
    interface OnAdCloseListener {
        fun onClose()

        fun onShow()

        fun onFailed()
    }
}
