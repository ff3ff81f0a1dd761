package com.rentalin.wmjs.ui.localpush

import android.content.Context

/** Shows the local push once the user unlocks the phone. */
class LocalPushHelper(private val context: Context?) {
    fun show() = LocalPushSchedule.instance.popPush()
}
