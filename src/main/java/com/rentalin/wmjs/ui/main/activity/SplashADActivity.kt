/*
 * Hands the launch straight to MainActivity and finishes, so back from the home screen does not
 * return here.
 */
package com.rentalin.wmjs.ui.main.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Launcher: opens the home screen. */
class SplashADActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
