/*
 * Handles screen broadcasts. ACTION_USER_PRESENT posts ScreenEvent(true) and stores the unlock
 * time. It then either shows LocalPushHelper, when auditSwitch is on, or works out a skip reason
 * that it sends with the USER_PRESENT tracking event. ACTION_SCREEN_OFF posts ScreenEvent(false)
 * and then calls HandlerUtils.clear(). ACTION_SCREEN_ON stores last_time_screen_on, which
 * LocalPushSchedule.popCoolDown reads.
 */
package com.rentalin.wmjs.ui.localpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.rentalin.common.log.EventLogger
import com.rentalin.common.utils.EventTracker
import com.rentalin.wmjs.base.AppHolder
import com.rentalin.wmjs.utils.rxjava.ScreenEvent
import com.rentalin.wmjs.utils.update.MmkvUtil
import com.sdk.base.handler.HandlerUtils
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

internal class CleanPushReceiver : BroadcastReceiver() {
    /**
     * Set to true only when the helper is shown; nothing in this class resets it.
     */
    var isRestartLockScreen:Boolean = false
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent is dropped, and so is any action not matched below.
        if (intent==null)return
        when(intent.action){
            Intent.ACTION_USER_PRESENT->{
                EventBus.getDefault().post(ScreenEvent(true))
                val curTime = System.currentTimeMillis()
                Log.d("USER_PRESENT", "curTime=$curTime")

                MmkvUtil.saveLong("last_time_user_present", curTime)
                Log.d("USER_PRESENT", "加载锁屏")

                EventLogger.LockCheckLogger.log("lock_check_flow", "1_user_present")
                val map = HashMap<String, String>()
                // Only auditSwitch decides whether the helper is shown; the nested branches below
                // only choose the logged reason.
                if (AppHolder.getInstance().auditSwitch) {
                    EventLogger.LockCheckLogger.log("lock_check_flow", "6_pass")
                    LocalPushHelper(context).show()
                    isRestartLockScreen = true
                } else {
                    Log.d("USER_PRESENT", "审核中 取消加载锁屏")

                    // A missing record reads as 0, so passInterval then equals the whole current
                    // epoch time.
                    val auditPassTime = MmkvUtil.getLong("first_audit_pass_time", 0L)
                    val passInterval = System.currentTimeMillis() - auditPassTime
                    if (!AppHolder.getInstance().isAuditPass) {
                        map["reason"] =  "审核中"
                        EventLogger.LockCheckLogger.log("lock_check_flow", "2_in_review_return")
                        Log.e("lock_check_flow", "2_in_review_return")
                    } else {
                        // 3 hours is 10,800,000 ms. This test runs before the zero check. A stored
                        // time in the future gives a negative interval and lands here, while a
                        // stored 0 gives a huge interval and falls through to the next branch.
                        if (passInterval < 3 * 60 * 60 * 1000) {
                            map["reason"] =  "未满3小时"
                            EventLogger.LockCheckLogger.log("lock_check_flow", "3_less_than_3h_return")
                            Log.e("lock_check_flow", "3_less_than_3h_return")
                        } else if (auditPassTime <= 0) {
                            map["reason"] = "无时间记录${auditPassTime}"
                            EventLogger.LockCheckLogger.log("lock_check_flow", "4_no_review_time_record_return")
                            Log.e("lock_check_flow", "4_no_review_time_record_return")
                        } else {
                            map["reason"] ="pass=${AppHolder.getInstance().isAuditPass} passTime=$auditPassTime cTime=${System.currentTimeMillis()}"
                            EventLogger.LockCheckLogger.log("lock_check_flow", "5_no_review_time_record_return")
                            Log.e("lock_check_flow", "5_no_review_time_record_return")
                        }
                    }
                }
                // On the shown-helper path the map is still empty, so USER_PRESENT is tracked with
                // no reason.
                EventTracker.track(context,"USER_PRESENT",map)
            }
            Intent.ACTION_SCREEN_OFF->{
                EventTracker.track(context,"SCREEN_OFF",HashMap<String,String>())
                EventBus.getDefault().post(ScreenEvent(false))
                HandlerUtils.clear()
            }
            Intent.ACTION_SCREEN_ON->{
                // popCoolDown compares this timestamp against 30 minutes.
                MmkvUtil.saveLong("last_time_screen_on", System.currentTimeMillis())
                EventLogger.LockCheckLogger.log("lock_check_flow", "0_screen_on")
            }

        }
    }


}
