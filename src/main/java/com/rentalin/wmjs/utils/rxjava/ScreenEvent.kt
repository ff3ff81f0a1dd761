package com.rentalin.wmjs.utils.rxjava

/** The screen was unlocked (true) or turned off (false). */
class ScreenEvent(val isScreenOn: Boolean)
