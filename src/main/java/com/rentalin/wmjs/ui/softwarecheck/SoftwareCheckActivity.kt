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
        // A new fragment is created on every initViews call and placed in frame_layout, which
        // activity_software_check must contain.
        val fragment = SoftCheckingFragment()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.frame_layout, fragment)
            .commit()
    }

}
