/*
 * Logs lock-check events through EventTracker under tag LockCheckLogger, value in a map.
 */
package com.rentalin.common.log

import com.rentalin.common.utils.EventTracker

object EventLogger {
    object LockCheckLogger {
        fun log(event: String, value: String) = EventTracker.log("LockCheckLogger", event, mapOf("value" to value))
    }
}
