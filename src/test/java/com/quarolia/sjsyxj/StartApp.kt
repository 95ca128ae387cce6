/*
 * Runs the app once under Robolectric for a person to look at, not as a check. It finds the
 * activity that answers a MAIN/LAUNCHER intent for the app's own package, starts it with that
 * intent and lets the main looper and background work run for about three seconds. It then walks
 * every shown window, prints its texts and paints all windows into one PNG. StubServerRule
 * supplies the server the app talks to during start, and native graphics mode makes View.draw put
 * real pixels into the Bitmap.
 */
package com.quarolia.sjsyxj

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.StubServerRule
import java.io.File
import java.time.Duration

/**
 * The README's start command (`mvn -B -q test-compile exec:exec@start`): starts the stub server,
 * starts the launcher activity the manifest declares under Robolectric, prints the texts of the
 * screen it shows (every window, dialogs included) and saves a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun start() {
        println("stub server: ${stub.server.url}")
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // first() throws if the manifest declares no launcher activity; if several match, the
        // first one the package manager returns is used.
        val info = context.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<out Activity>
        // setClassName makes the launch intent explicit, and the same intent object is passed on,
        // so the activity's getIntent sees both the category and the component.
        Robolectric.buildActivity(type, launch.setClassName(context, info.name)).setup()
        // Lets the app's own timers and the server's answers arrive (the main looper is paused).
        repeat(30) {
            // idleFor moves Robolectric's clock ahead by 100 ms and runs what falls due in that
            // span, while the real sleep gives background threads, such as network calls, wall
            // time to post their results; 30 rounds give about 3 s of each.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }

        val global = WindowManagerGlobal.getInstance()
        // Names whose root view no longer resolves are dropped by mapNotNull, so only live windows
        // remain.
        val roots = global.viewRootNames.mapNotNull { name -> global.getRootView(name)?.let { name to it } }
            .filter { it.second.isShown }
            // Activity windows first, then what lies above them (dialogs), as the screen stacks them.
            .sortedBy { (it.second.layoutParams as WindowManager.LayoutParams).type }
        val screen = context.resources.displayMetrics
        // The canvas has the size of the display, so windows are placed at their screen
        // coordinates.
        val bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        for ((name, root) in roots) {
            println("window: $name")
            printTexts(root)
            // A dialog window dims what lies behind it and sits in the middle of the screen.
            val params = root.layoutParams as WindowManager.LayoutParams
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                // Paints translucent black over everything drawn so far, that is, the windows
                // below; for example, a dimAmount of 0.6 becomes alpha 153.
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            // Only a gravity of exactly CENTER is re-centred by hand; windows with any other
            // gravity keep the location they report.
            if (params.gravity == Gravity.CENTER) {
                at[0] = (screen.widthPixels - root.width) / 2
                at[1] = (screen.heightPixels - root.height) / 2
            }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        val png = File("target/start.png")
        // The target directory must already exist, or outputStream throws; for PNG, the quality of
        // 100 has no effect because the format is lossless.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to ${png.absolutePath}")
    }

    /**
     * Prints the non-blank text of every TextView depth-first and skips any subtree that is not
     * shown, so hidden views inside a shown window stay out of the output.
     */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
