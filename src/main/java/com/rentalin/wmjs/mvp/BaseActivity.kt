/*
 * After super.onCreate, runs initLayout, initViews, then initData, so a subclass sets its layout
 * before views and data are touched.
 */
package com.rentalin.wmjs.mvp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout(savedInstanceState)
        initViews()
        initData()
    }

    abstract fun initLayout(savedInstanceState: Bundle?)

    abstract fun initViews()

    abstract fun initData()
}
