package com.rentalin.wmjs.scheme

import android.app.Activity
import com.rentalin.wmjs.app.AppApplication

object SchemeActivityUtils {
    /** Whether an activity of [cls] is alive now. */
    fun isActivityExist(cls: Class<out Activity>): Boolean =
        AppApplication.instance.liveActivities.any { it.javaClass == cls && !it.isFinishing }
}
