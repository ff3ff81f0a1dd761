package com.rentalin.wmjs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewRootImpl
import com.airbnb.lottie.LottieTask
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/** Runs the app's clocks (main looper, RxJava computation, Lottie parsing) in step under Robolectric. */
object TestSupport {
    private var rx = TestScheduler()

    fun setUp() {
        rx = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { rx }
        LottieTask.EXECUTOR = Executor { it.run() }
        // frames only with the clock, so animations take their time
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // Robolectric keeps SharedPreferences (the MMKV stand-in's files) from one test to the next
        for (store in listOf("sp.fdj.wukong", "switch")) app.getSharedPreferences("mmkv_$store", 0).edit().clear().commit()
    }

    val app get() = RuntimeEnvironment.getApplication()

    fun advance(ms: Long) {
        repeat((ms / 100).toInt()) {
            rx.advanceTimeBy(100, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Starts the activity as Android would and makes its window visible. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        (controller.get().window.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)
        // the window shows on the next frames
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        return controller
    }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).any { text in it.msg }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)
}
