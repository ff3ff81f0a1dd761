/*
 * Lets one shared instance decide when to post cool-down and reward popup events on EventBus. It
 * uses timestamps stored in MMKV and in-memory throttles. popPush and popReward post only while
 * auditSwitch is on. popCoolDown checks the time since last_time_screen_on but only logs. Delays
 * go through one lazily created RxTimer.
 */
package com.rentalin.wmjs.ui.localpush

import android.util.Log
import com.rentalin.wmjs.base.AppHolder
import com.rentalin.wmjs.ui.newclean.event.RewardEvent
import com.rentalin.wmjs.utils.rxjava.RxTimer
import com.rentalin.wmjs.utils.update.MmkvUtil
import com.sdk.base.handler.HandlerUtils
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import kotlin.LazyThreadSafetyMode

class LocalPushSchedule {
    /**
     * The wall-clock millis of the last popCoolDown call that passed the throttle, giving a
     * 5-second window. The starting 0 lets the first call through.
     */
    private var lastCallCoolTime:Long = 0
    /**
     * The same kind of stamp for popReward, with a 15-second window.
     */
    private var lastCallRewardTime:Long = 0
    companion object {
        val instance: LocalPushSchedule by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocalPushSchedule() }
    }
    private val fmt= SimpleDateFormat("HH")
    private val rxTimer by lazy { RxTimer() }
    fun popPush(){
        // The switch and stored time are checked after the 1.5 s delay, not at call time. The
        // event is posted if last_popup_cool_down is 0 or older than 900,000 ms (15 min). This
        // method does not write that key.
        rxTimer.timer(1500, RxTimer.RxAction {
            if (AppHolder.getInstance().auditSwitch) {
                val time = MmkvUtil.getLong("last_popup_cool_down", 0L)
                if (time == 0L || System.currentTimeMillis() - time > 15 * 60 * 1000) {
                    EventBus.getDefault().post(CoolDownEvent("coolDown"))
                }
            }
        })
    }


    fun popHomeKeyAd(flag:Boolean){
        // When flag is true the method returns at once, whatever the switch.
        if (flag) return
        if (AppHolder.getInstance().auditSwitch) {
            HandlerUtils.postDelayed(Runnable { }, 1000)
        }else{
            Log.e("onHomePressed", "============auditSwitch=" + AppHolder.getInstance().auditSwitch)
        }
    }


    fun popCoolDown(myAppPress:Boolean){
        if (myAppPress) return
        // With calls at t=0 and t=3,000 ms, the second call returns here; a call at t=5,000 ms or
        // later passes.
        if (System.currentTimeMillis() - lastCallCoolTime<5*1000) return
        lastCallCoolTime = System.currentTimeMillis()
        val screenOnTime = MmkvUtil.getLong("last_time_screen_on", 0L)
        val lastPopupTime = MmkvUtil.getLong("last_popup_cool_down", 0L)

        // A stored 0 means the screen-on time was never recorded, so the 30-minute condition
        // counts as false.
        val isOut30ToClickAd = if (screenOnTime == 0L) {
            false
        } else {
            val curTime = System.currentTimeMillis()
            curTime - screenOnTime > 30 * 60 * 1000
        }
        if (isOut30ToClickAd) {
            if (lastPopupTime == 0L || System.currentTimeMillis() - lastPopupTime > 15 * 60 * 1000) {
                Log.d("coolDown", "PopEventModel(coolDown)")
            }
            // Both keys are read again after 2 s, because a SCREEN_ON broadcast in the meantime
            // may have replaced last_time_screen_on.
            rxTimer.timer(2000, RxTimer.RxAction {
                if (!AppHolder.getInstance().auditSwitch) return@RxAction
                Log.d("coolDown", "PopPushAction")
                val screenOnTime = MmkvUtil.getLong("last_time_screen_on", 0L)
                val curTime = System.currentTimeMillis()

                val lastPopupTime = MmkvUtil.getLong("last_popup_cool_down", 0L)

                val noScreenOnTime = screenOnTime == 0L
                val screenOnOver30Min = (curTime - screenOnTime) > (30 * 60 * 1000)
                if (!noScreenOnTime && screenOnOver30Min){
                    if(lastPopupTime == 0L || System.currentTimeMillis() - lastPopupTime > 15 * 60 * 1000) {//900000 15分钟
                        Log.d("coolDown", "PopEventModel(coolDown)")
                    }
                }
            })
        }
    }



    /**
     * The Boolean from popReward() is discarded here.
     */
    fun popReward(myAppPress: Boolean) {
        if (myAppPress) return
        popReward()
    }

    /**
     * Returns true only when RewardEvent is posted. The throttle is stamped before the hourly
     * check, so a call rejected by that check still blocks calls for the next 15 s.
     */
    fun popReward():Boolean {
        if (AppHolder.getInstance().auditSwitch){
            if (System.currentTimeMillis() - lastCallRewardTime<15*1000) return false
            lastCallRewardTime = System.currentTimeMillis()
            val time = MmkvUtil.getLong("last_popup_reward_video", 0L)
            // If the last reward popup was 30 minutes ago, this returns false. It posts only when
            // the key is 0 or more than 3,600,000 ms old, and this class never writes the key.
            if (time != 0L && System.currentTimeMillis() - time <= 60 * 60 * 1000) return false
            EventBus.getDefault().post(RewardEvent("rewardVideo"))
            return true
        }
        return false
    }
}
