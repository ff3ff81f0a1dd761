/*
 * Lets only one cool-down scene be open at a time, using one flag. A CoolDownEvent on the main
 * thread opens CoolDownActivity only while the flag is clear, and stores the time under
 * last_popup_cool_down. The activity's onDestroy clears the flag through onSceneClosed.
 */
package com.rentalin.wmjs.ui.external.common

import android.content.Intent
import com.rentalin.wmjs.app.AppApplication
import com.rentalin.wmjs.ui.external.cooldown.CoolDownActivity
import com.rentalin.wmjs.ui.localpush.CoolDownEvent
import com.rentalin.wmjs.utils.update.MmkvUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Opens the scenes shown outside the app, one at a time. */
object ExternalSceneManager {
    private var isSceneOpen = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoolDownEvent(event: CoolDownEvent) {
        if (isSceneOpen) return
        isSceneOpen = true
        MmkvUtil.saveLong("last_popup_cool_down", System.currentTimeMillis())
        val context = AppApplication.instance
        // NEW_TASK is needed because the start comes from the application context.
        context.startActivity(Intent(context, CoolDownActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun onSceneClosed() {
        isSceneOpen = false
    }
}
