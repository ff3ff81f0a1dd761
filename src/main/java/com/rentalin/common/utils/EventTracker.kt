package com.rentalin.common.utils

import android.content.Context
import android.util.Log

/** Writes tracked events to the log, under the tracker's tag; no analytics service is here. */
object EventTracker {
    private const val TAG = "EventTracker"

    fun onEvent(event: String) = log(TAG, event, emptyMap())

    fun trackEvent(event: String) = log(TAG, event, emptyMap())

    fun track(context: Context?, event: String, params: Map<String, String>) = log(TAG, event, params)

    fun log(tag: String, event: String, params: Map<String, String>) {
        Log.i(tag, if (params.isEmpty()) event else "$event $params")
    }
}
