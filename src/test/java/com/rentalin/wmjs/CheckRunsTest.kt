/*
 * Drives the account detection and the software check with a controlled clock and checks what each
 * screen shows at each step. The finish page must open once with the right title, and the run time
 * must be saved only at the end. Leaving, pausing or recreating the screen must stop the run, hold
 * it, or keep it to a single run.
 */
package com.rentalin.wmjs

import android.os.Bundle
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentalin.ads.R
import com.rentalin.wmjs.TestSupport.advance
import com.rentalin.wmjs.TestSupport.launch
import com.rentalin.wmjs.TestSupport.nextStarted
import com.rentalin.wmjs.TestSupport.view
import com.rentalin.wmjs.ui.accountdetection.AccountDetectionActivity
import com.rentalin.wmjs.ui.finish.NewCleanFinishPlusActivity
import com.rentalin.wmjs.ui.softwarecheck.SoftwareCheckActivity
import com.rentalin.wmjs.utils.update.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account detection and the software check, each run to its finish page. */
@RunWith(RobolectricTestRunner::class)
class CheckRunsTest {
    @Before
    fun setUp() = TestSupport.setUp()

    /**
     * The resource id a drawable was loaded from, so icons can be compared as ids.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** Each row's name and icon, read off the list. */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        // Every row must be laid out; a row not yet bound fails on the non-null assertion.
        val row = list.findViewHolderForAdapterPosition(it)!!.itemView
        row.findViewById<TextView>(R.id.tv_scan_name).text.toString() to icon(row.findViewById(R.id.iv_scan_state))
    }

    private fun assertFinishPage(title: String) {
        val intent = nextStarted()!!
        assertEquals(NewCleanFinishPlusActivity::class.java.name, intent.component!!.className)
        assertEquals(title, intent.getStringExtra(NewCleanFinishPlusActivity.EXTRA_TITLE))
    }

    @Test
    fun accountDetectionScansEightRowsThenOpensFinishPage() {
        val activity = launch(AccountDetectionActivity::class.java).get()
        val list = activity.view<RecyclerView>(R.id.recycle_view)
        // The list shows four rows at a time, eight across the whole run.
        assertEquals(listOf("支付环境", "微信账号", "账号防盗", "扫二维码"), rows(list).map { it.first })
        advance(400)
        assertEquals(listOf(R.mipmap.scan_loading, R.mipmap.scan_waiting), rows(list).take(2).map { it.second })
        advance(800)
        // Between 400 and 1200 ms the first row goes from scanning to done, and the second row
        // starts scanning.
        assertEquals(listOf(R.drawable.icon_virus_ok, R.mipmap.scan_loading, R.mipmap.scan_waiting),
            rows(list).take(3).map { it.second })
        advance(3200)
        // By 4400 ms the second four rows have replaced the first, and no run time is saved yet.
        assertEquals(listOf("绑定银行卡", "零钱包", "隐私保护", "网络环境"), rows(list).map { it.first })
        assertEquals(0L, PreferenceUtil.getAccountDetectionTime())
        advance(3200)
        assertTrue(rows(list).all { it.second == R.drawable.icon_virus_ok })
        // All eight rows are done by 7600 ms, yet the finish page opens only within the next 800
        // ms. At that point the time is saved and the screen finishes.
        assertNull(nextStarted())
        advance(800)
        assertFinishPage("账号检测")
        assertTrue(PreferenceUtil.getAccountDetectionTime() > 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun accountDetectionBackMidRunOpensNothing() {
        val controller = launch(AccountDetectionActivity::class.java)
        advance(1000)
        controller.get().view<TextView>(R.id.back_title).performClick()
        assertTrue(controller.get().isFinishing)
        // Ten seconds after the destroy, nothing opens and no time is saved, so back must stop the
        // pending scan steps.
        controller.pause().stop().destroy()
        advance(10000)
        assertNull(nextStarted())
        assertEquals(0L, PreferenceUtil.getAccountDetectionTime())
    }

    @Test
    fun accountDetectionRecreatedRunsOneScan() {
        val state = Bundle()
        launch(AccountDetectionActivity::class.java).pause().stop().saveInstanceState(state).destroy()
        val again = Robolectric.buildActivity(AccountDetectionActivity::class.java).setup(state).get()
        // The restored screen holds one fragment and opens exactly one finish page.
        assertEquals(1, again.supportFragmentManager.fragments.size)
        advance(10000)
        assertFinishPage("账号检测")
        assertNull(nextStarted())
    }

    @Test
    fun softwareCheckBackMidSpinOpensNothing() {
        val controller = launch(SoftwareCheckActivity::class.java)
        advance(400)
        controller.get().view<ImageView>(R.id.img_back).performClick()
        controller.pause().stop().destroy()
        advance(10000)
        assertNull(nextStarted())
        // Back during the first spin leaves neither a finish page nor a saved time.
        assertEquals(0L, PreferenceUtil.getSoftCheckTime())
    }

    @Test
    fun softwareCheckMarksIconsThenOpensFinishPage() {
        val controller = launch(SoftwareCheckActivity::class.java)
        val activity = controller.get()
        val icons = listOf(R.id.iv_title1, R.id.iv_title2, R.id.iv_title3, R.id.iv_title4, R.id.iv_title5)
            .map { activity.view<ImageView>(it) }
        val lottie = activity.view<LottieAnimationView>(R.id.lottie_soft_checking)
        assertTrue(lottie.isAnimating)
        advance(1600)
        // Each icon is marked done after 1600 ms of running check time, so 1600 + 1600 + 4800 ms,
        // or 8000 ms in all, marks all five.
        assertEquals(listOf(R.drawable.icon_virus_ok, R.mipmap.scan_waiting), icons.take(2).map { icon(it) })
        controller.pause()
        assertFalse(lottie.isAnimating)
        advance(3000)
        // While paused, the animation stops and 3000 ms pass without the second icon being marked,
        // so the run's clock stops during a pause.
        assertEquals(R.mipmap.scan_waiting, icon(icons[1]))
        controller.resume()
        assertTrue(lottie.isAnimating)
        advance(1600)
        assertEquals(R.drawable.icon_virus_ok, icon(icons[1]))
        assertNull(nextStarted())
        advance(4800)
        assertTrue(icons.all { icon(it) == R.drawable.icon_virus_ok })
        assertFinishPage("软件检测")
        assertTrue(PreferenceUtil.getSoftCheckTime() > 0)
        assertTrue(activity.isFinishing)

        // A second launch still finishes on back after a completed run.
        val again = launch(SoftwareCheckActivity::class.java).get()
        again.view<ImageView>(R.id.img_back).performClick()
        assertTrue(again.isFinishing)
    }
}
