package com.rentalin.wmjs.ui.newclean.event

/** Asks for the reward video popup. */
class RewardEvent(val type: String)
