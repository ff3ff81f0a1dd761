/*
 * Waits two seconds after the view is ready, then does all its work in optimize on the main
 * thread, opens NewCleanFinishPlusActivity and closes its own activity.
 */
package com.rentalin.wmjs.ui.battery.fragment

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import com.rentalin.ads.R
import com.rentalin.wmjs.mvp.BaseFragment
import com.rentalin.wmjs.ui.base.FunctionIndentity
import com.rentalin.wmjs.ui.finish.NewCleanFinishPlusActivity
import com.rentalin.wmjs.utils.update.PreferenceUtil

/** Stops other apps' background processes, stores the standby minutes that gains, then opens the finish page. */
class BatteryOptimizeFragment : BaseFragment() {
    companion object {
        /** Standby minutes one stopped app is reckoned to give back. */
        const val MINUTES_PER_APP = 5
        const val OPTIMIZE_DELAY_MS = 2000L
    }

    override fun getLayoutId(): Int = R.layout.fragment_battery_optimize

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initData() {
        requireView().postDelayed({ optimize() }, OPTIMIZE_DELAY_MS)
    }

    private fun optimize() {
        // If the fragment has left its activity by the time the delay ends, nothing happens.
        val activity = activity ?: return
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Gathers the package names from every process the manager reports, minus this app, once
        // each; a null list counts as none. Three other packages store 3 × 5 = 15 minutes.
        val others = manager.runningAppProcesses.orEmpty()
            .flatMap { it.pkgList.orEmpty().asList() }
            .filter { it != activity.packageName }
            .distinct()
        others.forEach { manager.killBackgroundProcesses(it) }
        PreferenceUtil.saveCleanedBatteryMinutes(others.size * MINUTES_PER_APP)
        NewCleanFinishPlusActivity.start(activity, FunctionIndentity.BATTERY_DOCTOR, false)
        activity.finish()
    }
}
