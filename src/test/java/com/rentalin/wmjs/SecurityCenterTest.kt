/*
 * Checks the security home screen by launching MainActivity directly, or through the splash via
 * home(), and reading its views. The first test walks the recommend bar through its three items
 * and checks that the Lottie animation follows pause and resume. It also checks that the finished
 * bar stays hidden in a MainActivity reached through the splash. The second test reaches the
 * fragment's presenter and checks that its packet-video switch follows the JSON stored with
 * MmkvUtil.setSwitchInfo.
 */
package com.rentalin.wmjs

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.rentalin.ads.R
import com.rentalin.wmjs.TestSupport.launch
import com.rentalin.wmjs.TestSupport.nextStarted
import com.rentalin.wmjs.TestSupport.view
import com.rentalin.wmjs.securitycenter.SecurityCenterFragment
import com.rentalin.wmjs.ui.accountdetection.AccountDetectionActivity
import com.rentalin.wmjs.ui.main.activity.MainActivity
import com.rentalin.wmjs.ui.main.activity.SplashADActivity
import com.rentalin.wmjs.utils.update.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SecurityCenterTest {
    @Before
    fun setUp() = TestSupport.setUp()

    private fun home(): MainActivity {
        // The splash must start MainActivity and finish itself; the started intent is then
        // launched by hand.
        val splash = launch(SplashADActivity::class.java).get()
        val intent = nextStarted()!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(splash.isFinishing)
        return launch(MainActivity::class.java, intent).get()
    }

    @Test
    fun recommendBarWalksThroughItemsAndIsStored() {
        val controller = launch(MainActivity::class.java)
        val main = controller.get()
        val bar = main.view<View>(R.id.recommend_bar)
        val des = main.view<TextView>(R.id.tv_des)
        // The description text changes once all three items are done.
        assertEquals("安全等级偏低", des.text)
        assertEquals(View.GONE, main.view<View>(R.id.ad_feed).visibility)
        for (title in listOf("WiFi安全", "支付环境", "账号检测")) {
            assertEquals(title, main.view<TextView>(R.id.tv_title).text)
            // Each click moves the bar to the next title, and the third click opens
            // AccountDetectionActivity.
            bar.performClick()
        }
        assertEquals(AccountDetectionActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals(View.GONE, bar.visibility)
        assertEquals("全盘保护已开启", des.text)

        val lottie = main.view<LottieAnimationView>(R.id.lottie)
        assertTrue(lottie.isAnimating)
        // The animation runs only while the activity is resumed.
        controller.pause()
        assertFalse(lottie.isAnimating)
        controller.resume()
        assertTrue(lottie.isAnimating)

        // A new MainActivity also hides the bar, so completion is kept in storage, not in the
        // activity.
        assertEquals(View.GONE, home().view<View>(R.id.recommend_bar).visibility)
    }

    @Test
    fun packetVideoSwitchFollowsStoredJson() {
        val fragment = home().supportFragmentManager.fragments.single() as SecurityCenterFragment
        val presenter = fragment.mPresenter
        // With no switch info stored, the switch is off and a click only shows the network toast.
        assertFalse(presenter.isPacketAdvOpen())
        presenter.onPacketVideoClick()
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast())

        MmkvUtil.setSwitchInfo("{\"page_security_home_video_adv_gj_3.4.0\":{\"advert_position_advert2\":true}}")
        // onCreate reads the switch JSON again; the key names a page and then an ad position, and
        // only advert2 is turned on.
        presenter.onCreate()
        assertTrue(presenter.isPacketAdvOpen())
        assertFalse(presenter.isCameraAdvOpen())
        presenter.onPacketVideoClick()
        // The count stays at 1, so the click with the switch on shows no new toast.
        assertEquals(1, ShadowToast.shownToastCount())

        MmkvUtil.setSwitchInfo("{not json")
        // Malformed JSON leaves the switch off and does not throw.
        presenter.onCreate()
        assertFalse(presenter.isPacketAdvOpen())
    }
}
