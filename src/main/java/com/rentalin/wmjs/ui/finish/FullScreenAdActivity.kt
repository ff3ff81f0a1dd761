/*
 * Loads the interstitial as soon as it is created and sets no layout of its own. Closing the ad or
 * a failed load finishes the activity, while a shown ad leaves it open. Each creation, recreation
 * included, starts a new InterstitialManager load.
 */
package com.rentalin.wmjs.ui.finish

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rentalin.wmjs.ad.AD_ID_FUNCFINISH_INTERSTITIAL_FS_CSJ
import com.rentalin.wmjs.ad.AD_ID_FUNCFINISH_INTERSTITIAL_FS_GDT
import com.rentalin.wmjs.ad.AD_ID_FUNCFINISH_INTERSTITIAL_FS_KS
import com.rentalin.wmjs.ad.AD_PO_FUNCFINISH_INTERSTITIAL_FS
import com.rentalin.wmjs.ad.InterstitialManager

/** Shows the finish page's full-screen interstitial and closes with it. */
class FullScreenAdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InterstitialManager().load(this, InterstitialManager.FROM_CLEAN_RESULT, AD_PO_FUNCFINISH_INTERSTITIAL_FS,
            AD_ID_FUNCFINISH_INTERSTITIAL_FS_KS, AD_ID_FUNCFINISH_INTERSTITIAL_FS_CSJ, AD_ID_FUNCFINISH_INTERSTITIAL_FS_GDT,
            true, false, object : InterstitialManager.OnAdCloseListener {
                override fun onClose() = finish()

                override fun onShow() {}

                override fun onFailed() = finish()
            })
    }
}
