/*
 * Drives the app's screen-state handling and popup scheduling by sending system broadcasts,
 * stepping the shared test clocks and then checking stored timestamps, log lines, started intents
 * and EventBus posts. Before each test, setUp resets TestSupport and registers a Recorder on the
 * default EventBus. After each test, tearDown unregisters it, turns both AppHolder flags off and
 * closes any external scene, so the next test starts from that state. Timestamps are written
 * relative to the wall clock through now(), while TestSupport.advance moves the main looper and
 * the RxJava computation scheduler forward together in 100 ms steps.
 */
package com.rentalin.wmjs

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.rentalin.ads.R
import com.rentalin.wmjs.TestSupport.advance
import com.rentalin.wmjs.TestSupport.app
import com.rentalin.wmjs.TestSupport.launch
import com.rentalin.wmjs.TestSupport.logged
import com.rentalin.wmjs.TestSupport.nextStarted
import com.rentalin.wmjs.TestSupport.view
import com.rentalin.wmjs.base.AppHolder
import com.rentalin.wmjs.ui.external.common.ExternalSceneManager
import com.rentalin.wmjs.ui.external.cooldown.CoolDownActivity
import com.rentalin.wmjs.ui.localpush.LocalPushSchedule
import com.rentalin.wmjs.ui.main.activity.MainActivity
import com.rentalin.wmjs.ui.main.activity.SplashADActivity
import com.rentalin.wmjs.ui.newclean.event.RewardEvent
import com.rentalin.wmjs.utils.rxjava.ScreenEvent
import com.rentalin.wmjs.utils.update.MmkvUtil
import com.sdk.base.handler.HandlerUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenEventsTest {
    /**
     * One hour in milliseconds (3,600,000), used to place stored timestamps in the past.
     */
    private val hour = 60 * 60 * 1000L

    /** What the app posts on EventBus. */
    class Recorder {
        /**
         * Keeps Boolean screen states and reward type strings in one list, so a test can check
         * both the order and the content of posts in a single assertion.
         */
        val events = mutableListOf<Any>()

        @Subscribe
        fun onScreen(event: ScreenEvent) {
            events.add(event.isScreenOn)
        }

        @Subscribe
        fun onReward(event: RewardEvent) {
            events.add(event.type)
        }
    }

    private val recorder = Recorder()

    @Before
    fun setUp() {
        TestSupport.setUp()
        // Must be registered before any broadcast is sent, or posts made by the receiver are never
        // recorded.
        EventBus.getDefault().register(recorder)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(recorder)
        // These are static flags that tests set; putting them back here keeps one test's audit
        // state out of the next.
        AppHolder.auditSwitch = false
        AppHolder.isAuditPass = false
        ExternalSceneManager.onSceneClosed()
    }

    private fun send(action: String) {
        // The 100 ms advance gives the main looper one step, which lets the receiver run before
        // the caller asserts.
        app.sendBroadcast(Intent(action))
        advance(100)
    }

    private fun now() = System.currentTimeMillis()

    @Test
    fun unlockShowsCoolDownThroughTheReceiver() {
        AppHolder.auditSwitch = true
        send(Intent.ACTION_SCREEN_ON)
        assertTrue(MmkvUtil.getLong("last_time_screen_on", 0L) > 0)
        send(Intent.ACTION_USER_PRESENT)
        assertTrue(MmkvUtil.getLong("last_time_user_present", 0L) > 0)
        // Timing trace: with send's 100 ms, nothing has started 1400 ms after the unlock, and the
        // popup is started by 1600 ms.
        advance(1300)
        assertNull(nextStarted())
        advance(200)
        assertEquals(CoolDownActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(MmkvUtil.getLong("last_popup_cool_down", 0L) > 0)
        ExternalSceneManager.onSceneClosed()
        // A second unlock right after a shown popup must start nothing within the next 2.1 s.
        send(Intent.ACTION_USER_PRESENT)
        advance(2000)
        assertNull(nextStarted())

        var ran = false
        // A 1 s task posted before screen-off has still not run after 2 s, so screen-off is
        // expected to drop pending HandlerUtils callbacks.
        HandlerUtils.postDelayed({ ran = true }, 1000)
        send(Intent.ACTION_SCREEN_OFF)
        advance(2000)
        assertFalse(ran)
        // Four broadcasts give only three ScreenEvents, in post order, and the last is the false
        // from screen-off.
        assertEquals(listOf<Any>(true, true, false), recorder.events)

        AppHolder.auditSwitch = false
        // Each triple holds the audit-pass flag, the stored first pass time and the reason that
        // must be logged; for example, a pass time of now() logs "3_less_than_3h", while now()
        // minus 4 hours logs "5_no_review_time_record".
        for ((passed, passTime, reason) in listOf(Triple(false, 0L, "2_in_review"), Triple(true, now(), "3_less_than_3h"),
                Triple(true, 0L, "4_no_review_time_record"), Triple(true, now() - 4 * hour, "5_no_review_time_record"))) {
            AppHolder.isAuditPass = passed
            MmkvUtil.saveLong("first_audit_pass_time", passTime)
            send(Intent.ACTION_USER_PRESENT)
            assertTrue(reason, logged("LockCheckLogger", reason))
        }
        advance(2000)
        // With the audit switch off, none of the four unlocks starts an activity.
        assertNull(nextStarted())
    }

    /** Taps the cool-down popup's close image; returns the screen that opens. */
    private fun close(installedAgo: Long, openedAgo: Long, withMain: Boolean): String? {
        // Launching MainActivity first makes it the running screen, which changes where the close
        // button leads.
        if (withMain) launch(MainActivity::class.java)
        MmkvUtil.setInstallTime(now() - installedAgo)
        MmkvUtil.saveLong("appOpen", now() - openedAgo)
        // The install time and last-open time are written before the popup is launched, so the
        // close handler sees them.
        val popup = launch(CoolDownActivity::class.java).get()
        popup.view<ImageView>(R.id.iv_close).performClick()
        assertTrue(popup.isFinishing)
        return nextStarted()?.component?.className
    }

    @Test
    fun coolDownPopupReopensAppOnlyAfterLongAbsence() {
        // Traced cases: installed 25 h and opened 7 h ago gives the splash; 5 h gives nothing;
        // installed 23 h ago gives nothing; with MainActivity running it gives MainActivity
        // instead.
        assertEquals(SplashADActivity::class.java.name, close(25 * hour, 7 * hour, false))
        assertNull(close(25 * hour, 5 * hour, false))
        assertNull(close(23 * hour, 7 * hour, false))
        assertEquals(MainActivity::class.java.name, close(25 * hour, 7 * hour, true))

        EventBus.getDefault().post(com.rentalin.wmjs.ui.localpush.CoolDownEvent("coolDown"))
        // The intent that the CoolDownEvent post starts is launched as the popup.
        val popup = launch(CoolDownActivity::class.java, nextStarted()).get()
        popup.view<TextView>(R.id.tv_start_cool_down).performClick()
        assertTrue(popup.isFinishing)
        assertEquals(Intent.ACTION_CHOOSER, nextStarted()!!.action)
        EventBus.getDefault().post(com.rentalin.wmjs.ui.localpush.CoolDownEvent("coolDown"))
        assertEquals(CoolDownActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    /** App code reads the real clock: lets the schedule's in-memory wait between calls pass. */
    private fun waitPassed(field: String) = LocalPushSchedule::class.java.getDeclaredField(field)
        .apply { isAccessible = true }.setLong(LocalPushSchedule.instance, 0L)

    @Test
    fun scheduleLimitsRewardAndCoolDownPopups() {
        val schedule = LocalPushSchedule.instance
        // With the audit switch off, popReward refuses. Once it is on, the first call succeeds and
        // posts "rewardVideo", and an immediate second call is refused.
        assertFalse(schedule.popReward())
        AppHolder.auditSwitch = true
        assertTrue(schedule.popReward())
        assertEquals(listOf<Any>("rewardVideo"), recorder.events)
        assertFalse(schedule.popReward())
        waitPassed("lastCallRewardTime")
        // Traced boundary: a last reward popup 59 minutes ago is refused, and one hour plus 1 ms
        // ago is accepted.
        MmkvUtil.saveLong("last_popup_reward_video", now() - hour + 60000)
        assertFalse(schedule.popReward())
        waitPassed("lastCallRewardTime")
        MmkvUtil.saveLong("last_popup_reward_video", now() - hour - 1)
        assertTrue(schedule.popReward())

        // Screen on 29 minutes ago logs no PopEventModel, and 31 minutes ago logs
        // PopEventModel(coolDown).
        MmkvUtil.saveLong("last_time_screen_on", now() - 29 * 60 * 1000)
        schedule.popCoolDown(false)
        assertFalse(logged("coolDown", "PopEventModel"))
        waitPassed("lastCallCoolTime")
        MmkvUtil.saveLong("last_time_screen_on", now() - 31 * 60 * 1000)
        schedule.popCoolDown(false)
        assertTrue(logged("coolDown", "PopEventModel(coolDown)"))
        // The push action is logged only after the clocks advance.
        advance(2000)
        assertTrue(logged("coolDown", "PopPushAction"))
    }
}
