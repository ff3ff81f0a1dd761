/*
 * Launches the app's launcher activity, or the class named in the activity property, and then
 * steps the clocks in 100 ms ticks for the given number of seconds. After each tick it launches
 * every activity started so far, following chains of starts. It then takes the topmost activity
 * that is not finishing, prints its visible texts and draws its window to a PNG.
 */
package com.rentalin.wmjs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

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
        TestSupport.setUp()
        val app = TestSupport.app
        val name = System.getProperty("activity").orEmpty()
        // An empty activity property selects the manifest's launcher intent, and any other value
        // names the class directly.
        var next: Intent? = if (name.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)
        else Intent().setClassName(app, name)
        val stack = mutableListOf<Activity>()
        // The seconds are turned into ticks, for example the default 5 gives 50 ticks of 100 ms.
        repeat((System.getProperty("seconds") ?: "5").toInt() * 10) {
            // Runs until no start is left, so an activity that starts another as it launches is
            // followed in the same tick.
            while (next != null) {
                val component = next!!.component
                // An intent with no component is printed and not launched.
                if (component == null) {
                    println("Started outside the app: $next")
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val cls = Class.forName(component.className) as Class<Activity>
                    stack.add(TestSupport.launch(cls, next).get())
                }
                next = TestSupport.nextStarted()
            }
            TestSupport.advance(100)
            next = TestSupport.nextStarted()
        }
        // Looks back from the most recent activity for one that is not finishing; if every
        // activity is finishing, the run fails with "no activity is open".
        val top = stack.lastOrNull { !it.isFinishing } ?: error("no activity is open")
        println("Top activity: ${top.javaClass.name}")
        val root = top.window.decorView
        texts(root).forEach { println("  $it") }
        // A width or height of zero would make createBitmap throw, so each is raised to at least
        // 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target folder has to exist already, or opening the file throws.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }

    /**
     * Walks the tree depth-first in child order. It skips hidden views together with their
     * children and drops blank texts.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
