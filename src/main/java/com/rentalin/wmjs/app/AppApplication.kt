/*
 * Sets up process-wide state when the app starts. It publishes itself as instance and initializes
 * MMKV. It listens for screen on, screen off and unlock broadcasts with CleanPushReceiver and
 * subscribes ExternalSceneManager to EventBus. It keeps liveActivities in step with activity
 * creation and destruction. ToastUtils and SchemeActivityUtils read instance and liveActivities,
 * so they work only after onCreate.
 */
package com.rentalin.wmjs.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.rentalin.wmjs.ui.external.common.ExternalSceneManager
import com.rentalin.wmjs.ui.localpush.CleanPushReceiver
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

class AppApplication : Application() {

    companion object {
        /** The application context for the helpers that have no context of their own. */
        @JvmStatic
        lateinit var instance: AppApplication
            private set
    }

    /** Activities created and not yet destroyed, oldest first. */
    val liveActivities = mutableListOf<Activity>()

    override fun onCreate() {
        super.onCreate()
        // Reading instance before this line throws UninitializedPropertyAccessException.
        instance = this
        MMKV.initialize(this)
        registerReceiver(CleanPushReceiver(), IntentFilter().apply {
            addAction(Intent.ACTION_USER_PRESENT)
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        })
        // The check stops a repeated onCreate in the same process from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(ExternalSceneManager)) {
            EventBus.getDefault().register(ExternalSceneManager)
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                liveActivities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                liveActivities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
