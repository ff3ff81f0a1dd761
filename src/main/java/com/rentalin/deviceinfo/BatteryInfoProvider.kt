package com.rentalin.deviceinfo

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** The battery's state, from the sticky ACTION_BATTERY_CHANGED broadcast and BatteryManager. */
class BatteryInfoProvider(private val context: Context?) {

    private val status: Intent? = context?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    private fun extra(name: String): Int = status?.getIntExtra(name, 0) ?: 0

    /** Percent, 0 to 100. */
    fun batteryLevel(): Int {
        val scale = extra(BatteryManager.EXTRA_SCALE)
        return if (scale > 0) extra(BatteryManager.EXTRA_LEVEL) * 100 / scale else 0
    }

    /** One of BatteryManager.BATTERY_HEALTH_*. */
    fun health(): Int = extra(BatteryManager.EXTRA_HEALTH)

    /** Degrees Celsius. */
    fun temperature(): Float = extra(BatteryManager.EXTRA_TEMPERATURE) / 10f

    /** Full charge in mAh, from the charge left (BatteryManager's charge counter, in µAh) at the current level. */
    fun capacity(): Double {
        val manager = context?.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager ?: return 0.0
        val level = batteryLevel()
        if (level <= 0) return 0.0
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) / 1000.0 * 100 / level
    }

    /** Millivolts. */
    fun voltage(): Int = extra(BatteryManager.EXTRA_VOLTAGE)

    fun technology(): String? = status?.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
}
