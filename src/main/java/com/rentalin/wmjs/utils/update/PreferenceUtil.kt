/*
 * Each save stores the current time, or the given minutes, under a fixed key. Every getter returns
 * 0 until its first save, so a check that never ran reads as run at epoch zero, and
 * RecmedItemDataStore still recommends it.
 */
package com.rentalin.wmjs.utils.update

/** When each check last ran, and what the battery optimization gained, kept with MmkvUtil. */
object PreferenceUtil {
    private const val ACCOUNT_DETECTION_TIME = "account_detection_time"
    private const val SOFT_CHECK_TIME = "soft_check_time"
    private const val CLEANED_BATTERY_MINUTES = "cleaned_battery_minutes"

    fun saveAccountDetectionTime() = MmkvUtil.saveLong(ACCOUNT_DETECTION_TIME, System.currentTimeMillis())

    fun getAccountDetectionTime(): Long = MmkvUtil.getLong(ACCOUNT_DETECTION_TIME, 0L)

    fun saveSoftCheckTime() = MmkvUtil.saveLong(SOFT_CHECK_TIME, System.currentTimeMillis())

    fun getSoftCheckTime(): Long = MmkvUtil.getLong(SOFT_CHECK_TIME, 0L)

    fun saveCleanedBatteryMinutes(minutes: Int) = MmkvUtil.saveInt(CLEANED_BATTERY_MINUTES, minutes)

    fun getCleanedBatteryMinutes(): Int = MmkvUtil.getInt(CLEANED_BATTERY_MINUTES, 0)
}
