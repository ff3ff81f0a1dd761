package com.rentalin.wmjs.ui.main.activity

import android.os.Bundle
import com.rentalin.wmjs.mvp.BaseActivity
import com.rentalin.wmjs.securitycenter.SecurityCenterFragment
import com.rentalin.wmjs.utils.update.MmkvUtil

class MainActivity : BaseActivity() {

    override fun initLayout(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, SecurityCenterFragment()).commit()
        }
    }

    override fun initViews() {}

    override fun initData() {
        // Read by the cool-down popup: the app is reopened from it only after 6 h away.
        MmkvUtil.saveLong("appOpen", System.currentTimeMillis())
    }
}
