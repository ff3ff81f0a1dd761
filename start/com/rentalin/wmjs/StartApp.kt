package com.rentalin.wmjs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.widget.TextView
import com.airbnb.lottie.LottieTask
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration
import java.util.concurrent.Executor

/**
 * Starts the app in Robolectric: `mvn -B -ntp test -Dtest=StartApp [-Dactivity=CLASS] [-Dseconds=N]`.
 * Launches the manifest's launcher (or CLASS), runs the main looper for N seconds (default 5) while
 * following the activities it starts, then prints the top activity, its visible texts and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val rx = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { rx }
        LottieTask.EXECUTOR = Executor { it.run() }
        ShadowChoreographer.setPaused(true) // frames follow the clock, so animations take their time
        val name = System.getProperty("activity").orEmpty()
        var next: Intent? = if (name.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)
        else Intent().setClassName(app, name)
        val stack = mutableListOf<Activity>()
        repeat((System.getProperty("seconds") ?: "5").toInt() * 10) {
            while (next != null) {
                val component = next!!.component
                if (component == null) {
                    println("Started outside the app: $next")
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val cls = Class.forName(component.className) as Class<Activity>
                    val activity = Robolectric.buildActivity(cls, next).setup().get()
                    (activity.window.decorView.parent as? ViewRootImpl)?.dispatchAppVisibility(true)
                    stack.add(activity)
                }
                next = shadowOf(app).nextStartedActivity
            }
            rx.advanceTimeBy(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(app).nextStartedActivity
        }
        val top = stack.lastOrNull { !it.isFinishing } ?: error("no activity is open")
        println("Top activity: ${top.javaClass.name}")
        val root = top.window.decorView
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
