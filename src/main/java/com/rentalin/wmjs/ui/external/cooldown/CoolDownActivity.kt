/*
 * Hosts CoolDownFragment in the content view. The fragment is added only on first creation, since
 * the fragment manager restores it after recreation. onDestroy reopens ExternalSceneManager's
 * one-scene gate.
 */
package com.rentalin.wmjs.ui.external.cooldown

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rentalin.wmjs.ui.external.common.ExternalSceneManager

/** The cool-down scene, opened over other apps. */
class CoolDownActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, CoolDownFragment.getInstance()).commit()
        }
    }

    override fun onDestroy() {
        ExternalSceneManager.onSceneClosed()
        super.onDestroy()
    }
}
