// Stand-in for the ad SDK's feed ad view (the ad service is not rebuilt here): every load answers no fill.
package com.rentalin.wmjs.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class AdFeedConfig(val adPos: Int, val csjAdId: String?, val gdtAdId: String?, val widthDp: Float)

    open class AdFeedCallback {
        open fun onAdLoad() {}
        open fun onAdShow() {}
        open fun onAdClick() {}
        open fun onAdClose() {}
        open fun onAdFail() {}
    }

    fun loadAd(config: AdFeedConfig, callback: AdFeedCallback?) {
        callback?.onAdFail()
    }
}
