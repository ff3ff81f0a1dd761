/*
 * Hosts the battery screen: it sets its layout, then initData runs ActivityUtils.setup and places
 * a BatteryInfoFragment in R.id.frame_layout.
 */
package com.rentalin.wmjs.ui.battery

import android.os.Bundle
import com.rentalin.ads.R
import com.rentalin.wmjs.mvp.BaseActivity
import com.rentalin.wmjs.ui.battery.fragment.BatteryInfoFragment
import com.rentalin.common.utils.ActivityUtils

class BatteryCheckActivity : BaseActivity() {
    private val batteryInfoFragment = BatteryInfoFragment()
    override fun initViews() {}
    override fun initData() {
        ActivityUtils.setup(this)
        // A restored activity already holds the fragment in this container, so this check keeps a
        // second copy from being added.
        if (supportFragmentManager.findFragmentById(R.id.frame_layout) == null)
            supportFragmentManager.beginTransaction().add(R.id.frame_layout, batteryInfoFragment).commit()
    }

    override fun initLayout(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_battery_check)
    }

}
