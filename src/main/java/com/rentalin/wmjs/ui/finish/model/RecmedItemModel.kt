package com.rentalin.wmjs.ui.finish.model

import android.app.Activity

/** A function the finish page recommends, and the screen that runs it. */
class RecmedItemModel(val title: String, val content: String, val icon: Int, val target: Class<out Activity>)
