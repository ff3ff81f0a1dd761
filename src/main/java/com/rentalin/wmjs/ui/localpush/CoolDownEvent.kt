package com.rentalin.wmjs.ui.localpush

/** Asks for the cool-down popup. */
class CoolDownEvent(val type: String)
