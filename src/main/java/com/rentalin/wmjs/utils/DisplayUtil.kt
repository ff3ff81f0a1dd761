/*
 * Reads metrics from the system resources; px2dp divides by density, so 300 px at density 3.0 is
 * 100 dp.
 */
package com.rentalin.wmjs.utils

import android.content.res.Resources

object DisplayUtil {
    /** In pixels. */
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun px2dp(px: Int): Float = px / Resources.getSystem().displayMetrics.density
}
