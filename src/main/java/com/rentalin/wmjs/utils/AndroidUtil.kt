/*
 * Resolves a color resource through the application instance, so no activity is needed.
 */
package com.rentalin.wmjs.utils

import androidx.core.content.ContextCompat
import com.rentalin.wmjs.app.AppApplication

object AndroidUtil {
    fun getColor(id: Int): Int = ContextCompat.getColor(AppApplication.instance, id)
}
