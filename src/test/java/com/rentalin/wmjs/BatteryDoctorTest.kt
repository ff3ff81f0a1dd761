/*
 * Checks the battery screen against simulated battery state: the figures it shows, and the one-key
 * optimization that stops other apps, saves the minutes gained and opens the finish page. Battery
 * state comes in through a sticky broadcast plus the BatteryManager charge counter.
 */
package com.rentalin.wmjs

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.rentalin.ads.R
import com.rentalin.wmjs.TestSupport.advance
import com.rentalin.wmjs.TestSupport.app
import com.rentalin.wmjs.TestSupport.launch
import com.rentalin.wmjs.TestSupport.nextStarted
import com.rentalin.wmjs.TestSupport.view
import com.rentalin.wmjs.ui.battery.BatteryCheckActivity
import com.rentalin.wmjs.ui.finish.NewCleanFinishPlusActivity
import com.rentalin.wmjs.utils.update.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatteryDoctorTest {
    @Before
    fun setUp() = TestSupport.setUp()

    /** The device's battery: level in %, charge left in µAh, temperature in tenths of ℃, voltage in mV. */
    private fun battery(level: Int, chargeMicroAh: Int, temperature: Int, voltage: Int) {
        // A scale of 100 makes the level a plain percentage; a later broadcast replaces this
        // sticky one.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage))
        val manager = app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, chargeMicroAh)
    }

    /**
     * Reads the seven fields in one fixed order, so a single list comparison covers the whole
     * screen.
     */
    private fun shown(activity: BatteryCheckActivity) = listOf(R.id.tv_surplus_percent, R.id.tv_available_hour,
        R.id.tv_available_seconds, R.id.tv_temperature, R.id.tv_total_capacity, R.id.tv_current_capacity, R.id.tv_voltage)
        .map { activity.view<TextView>(it).text.toString() }

    @Test
    fun infoScreenShowsTheBattery() {
        battery(50, 2_000_000, 300, 4200)
        PreferenceUtil.saveCleanedBatteryMinutes(15)
        val first = launch(BatteryCheckActivity::class.java).get()
        // Worked from 2,000,000 µAh at 50%: 2000.0 mAh left, 4000.0 mAh total, and 20 hours from
        // 4000 × 50 / 100 / 100 mA. 300 tenths is 30.0℃ and 4200 mV is 4.2V, and the third field
        // shows the 15 saved minutes.
        assertEquals(listOf(" 50%", " 20 ", " 15 ", "30.0℃", "4000.0mAh", "2000.0mAh", "4.2V"), shown(first))

        battery(80, 2_400_000, 255, 3900)
        val second = launch(BatteryCheckActivity::class.java).get()
        // 2400 mAh at 80% gives 3000.0 mAh total and 24 hours; the minutes still read 15.
        assertEquals(listOf(" 80%", " 24 ", " 15 ", "25.5℃", "3000.0mAh", "2400.0mAh", "3.9V"), shown(second))
        second.view<ImageView>(R.id.img_back).performClick()
        assertTrue(second.isFinishing)
    }

    @Test
    fun optimizeStopsOtherAppsAndOpensFinishPage() {
        battery(50, 2_000_000, 300, 4200)
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Two other processes run besides this app's own, and the later check expects the last
        // stopped package to be the final one.
        shadowOf(manager).setProcesses(listOf(
            RunningAppProcessInfo(app.packageName, 1, arrayOf(app.packageName)),
            RunningAppProcessInfo("com.example.music", 2, arrayOf("com.example.music")),
            RunningAppProcessInfo("com.example.news", 3, arrayOf("com.example.news"))))
        val activity = launch(BatteryCheckActivity::class.java).get()
        val button = activity.view<Button>(R.id.btn_onkey_optimize)
        button.performClick()
        // The second tap must not add a second optimize fragment.
        button.performClick()
        advance(100)
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.tag == "optimize" })
        advance(2000)
        // Robolectric's backgroundPackage holds the last package passed to
        // killBackgroundProcesses.
        assertEquals("com.example.news", shadowOf(manager).backgroundPackage)
        assertEquals(10, PreferenceUtil.getCleanedBatteryMinutes())
        val finish = nextStarted()!!
        assertEquals(NewCleanFinishPlusActivity::class.java.name, finish.component!!.className)
        assertEquals("电池医生", finish.getStringExtra(NewCleanFinishPlusActivity.EXTRA_TITLE))
        assertTrue(activity.isFinishing)
        // A new launch shows the 10 minutes just saved.
        assertEquals(" 10 ", shown(launch(BatteryCheckActivity::class.java).get())[2])
    }
}
