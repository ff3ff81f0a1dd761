package com.rentalin.wmjs.utils

import android.content.Context
import com.rentalin.deviceinfo.BatteryInfoProvider

object HomeDeviceInfoStore {
    /** Average draw, in mA, that the standby estimate assumes. */
    private const val STANDBY_CURRENT_MA = 100

    @JvmStatic
    fun getInstance() = this

    /** Standby hours left: the charge left (capacity at the current level) over the average draw. */
    fun getStandTime(context: Context): Int {
        val battery = BatteryInfoProvider(context)
        return (battery.capacity() * battery.batteryLevel() / 100 / STANDBY_CURRENT_MA).toInt()
    }
}
