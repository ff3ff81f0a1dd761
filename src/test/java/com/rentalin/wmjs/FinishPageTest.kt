/*
 * Opens the finish page the way a check does, then checks its title, its recommendations, and how
 * the ad switches decide between the feed ad and the full-screen ad.
 */
package com.rentalin.wmjs

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentalin.ads.R
import com.rentalin.wmjs.TestSupport.launch
import com.rentalin.wmjs.TestSupport.logged
import com.rentalin.wmjs.TestSupport.nextStarted
import com.rentalin.wmjs.TestSupport.view
import com.rentalin.wmjs.ui.base.FunctionIndentity
import com.rentalin.wmjs.ui.finish.FullScreenAdActivity
import com.rentalin.wmjs.ui.finish.NewCleanFinishPlusActivity
import com.rentalin.wmjs.ui.main.activity.MainActivity
import com.rentalin.wmjs.ui.softwarecheck.SoftwareCheckActivity
import com.rentalin.wmjs.utils.update.MmkvUtil
import com.rentalin.wmjs.utils.update.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FinishPageTest {
    @Before
    fun setUp() = TestSupport.setUp()

    /** Opens the finish page as a check does, from a running screen. */
    private fun finishPage(open: (Activity) -> Unit): NewCleanFinishPlusActivity {
        // Starting from MainActivity gives open a real running activity.
        open(launch(MainActivity::class.java).get())
        var intent = nextStarted()!!
        // Skips any other screens started on the way until the finish page's intent appears, then
        // launches that one for real.
        while (intent.component!!.className != NewCleanFinishPlusActivity::class.java.name) intent = nextStarted()!!
        return launch(NewCleanFinishPlusActivity::class.java, intent).get()
    }

    private fun slot(page: Activity, id: Int) = page.view<View>(id).findViewById<TextView>(R.id.tv_recommend_title).text

    @Test
    fun titledPageRecommendsChecksNotRunToday() {
        // Saving the account detection time now drops it from the recommendations, so the slots
        // hold the other two functions in order.
        PreferenceUtil.saveAccountDetectionTime()
        val page = finishPage { NewCleanFinishPlusActivity.start(it, "账号检测") }
        assertEquals("账号检测", page.view<TextView>(R.id.tv_title).text)
        assertEquals("软件检测", slot(page, R.id.recommend_first))
        assertEquals("电池医生", slot(page, R.id.recommend_second))
        page.view<View>(R.id.recommend_first).performClick()
        // A tap on the first slot starts the check that slot names.
        assertEquals(SoftwareCheckActivity::class.java.name, nextStarted()!!.component!!.className)
        page.view<ImageView>(R.id.img_back).performClick()
        assertTrue(page.isFinishing)

        // The code overload maps SOFT_DETECTION to its title.
        val soft = finishPage { NewCleanFinishPlusActivity.start(it, FunctionIndentity.SOFT_DETECTION, true) }
        assertEquals("软件检测", soft.view<TextView>(R.id.tv_title).text)
    }

    @Test
    fun adSwitchesDecideFeedAndFullScreenAd() {
        val plain = finishPage { NewCleanFinishPlusActivity.start(it, "电池医生") }
        // With no switch info, the feed stays hidden and no image ad is requested. The
        // interstitial request is still logged, and nothing else starts.
        assertEquals(View.GONE, plain.view<View>(R.id.ad_feed).visibility)
        assertFalse(logged("EventTracker", "finish_page_1_image_ad_request"))
        assertTrue(logged("EventTracker", "finish_page_insert_screen_ad_request"))
        assertNull(nextStarted())

        // This switch JSON turns on both the first image ad and the full-screen ad for the finish
        // page.
        MmkvUtil.setSwitchInfo("{\"page_finish_adv_gj_3.0\":{\"advert_position_advert1\":true,\"page_finish_full_screen_ad_2.0\":true}}")
        val withAds = finishPage { NewCleanFinishPlusActivity.start(it, "电池医生") }
        assertTrue(logged("EventTracker", "finish_page_1_image_ad_request"))
        // The image ad is requested, yet the feed view stays hidden.
        assertEquals(View.GONE, withAds.view<View>(R.id.ad_feed).visibility)
        val fullScreen = nextStarted()!!
        assertEquals(FullScreenAdActivity::class.java.name, fullScreen.component!!.className)
        val ad = launch(FullScreenAdActivity::class.java, fullScreen).get()
        assertTrue(logged("AdSdk", "pos=1205 fullScreen=true"))
        // The full-screen ad screen logs its request and then finishes itself.
        assertTrue(ad.isFinishing)
    }
}
