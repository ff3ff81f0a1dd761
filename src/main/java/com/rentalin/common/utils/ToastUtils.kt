/*
 * Shows a short toast on the application context; AppApplication.onCreate must have run first.
 */
package com.rentalin.common.utils

import android.widget.Toast
import com.rentalin.wmjs.app.AppApplication

object ToastUtils {
    fun showToast(text: String) = Toast.makeText(AppApplication.instance, text, Toast.LENGTH_SHORT).show()
}
