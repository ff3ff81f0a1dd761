package com.rentalin.common.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Lays screens out under a transparent status bar; their toolbars are pushed down by its height. */
object ActivityUtils {
    fun fitStatusBar(activity: Activity) = layOut(activity, 0)

    fun setup(activity: Activity) = layOut(activity, 0)

    fun setFullScreenWithNavigation(activity: Activity) = layOut(activity, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)

    private fun layOut(activity: Activity, flags: Int) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or flags
    }
}
