/*
 * Carries a single HotStartAction, read-only, as an event payload.
 */
package com.rentalin.wmjs.ui.tool.notify.event

import com.rentalin.wmjs.bean.HotStartAction

class HotStartEvent(
    val action: HotStartAction
)
