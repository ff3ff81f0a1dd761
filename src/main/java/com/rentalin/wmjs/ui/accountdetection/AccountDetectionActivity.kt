package com.rentalin.wmjs.ui.accountdetection

import android.os.Bundle
import com.rentalin.ads.R
import com.rentalin.wmjs.mvp.BaseActivity
import com.rentalin.wmjs.ui.accountdetection.fragment.AccountDetectionFragment
import com.rentalin.common.utils.ActivityUtils

class AccountDetectionActivity : BaseActivity() {

    override fun initLayout(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_account_detection)
    }

    override fun initViews() {
        ActivityUtils.fitStatusBar(this)
        // All scanning, and closing this screen, is driven by the fragment, which finishes this
        // activity when its run ends. A recreated activity keeps the fragment restored with it.
        if (supportFragmentManager.findFragmentById(R.id.frame_layout) == null)
            supportFragmentManager.beginTransaction().add(R.id.frame_layout, AccountDetectionFragment()).commit()
    }

    override fun initData() {
    }
}
