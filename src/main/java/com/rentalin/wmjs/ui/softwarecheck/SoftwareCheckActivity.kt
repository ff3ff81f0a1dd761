package com.rentalin.wmjs.ui.softwarecheck

import android.os.Bundle
import com.rentalin.ads.R
import com.rentalin.wmjs.mvp.BaseActivity
import com.rentalin.wmjs.ui.softwarecheck.fragment.SoftCheckingFragment
import com.rentalin.common.utils.ActivityUtils

class SoftwareCheckActivity : BaseActivity() {
    override fun initLayout(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_software_check)
    }

    override fun initData() {
    }

    override fun initViews() {
        ActivityUtils.setFullScreenWithNavigation(this)
        // The fragment is placed in frame_layout, which activity_software_check must contain; a
        // recreated activity keeps the fragment restored with it.
        val fragment = SoftCheckingFragment()
        if (supportFragmentManager.findFragmentById(R.id.frame_layout) == null)
            supportFragmentManager
                .beginTransaction()
                .add(R.id.frame_layout, fragment)
                .commit()
    }

}
