package com.rentalin.wmjs.ui.finish.model

/** Which function the finish page closes. */
class CleanFinishPointer(val title: String)
