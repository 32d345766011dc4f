/*
 * Runs a single launch and saves a PNG of the first screen after the splash: the splash is built
 * and idled, the activity it started is built from that same intent, laid out, and drawn into a
 * bitmap.
 */
package com.dordetor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.dordetor.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app in Robolectric as Android would: CrystalApp from the manifest, SplashActivity,
 * then the screen the splash routes to, and writes a screenshot of it to target/start-screen.png.
 * Run it with the start command of the README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Two seconds of looper time let work the splash posted with a delay run before its next
        // start is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        // Fails at once if the splash started no activity within that time.
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = screen.window.decorView
        // createBitmap throws on a zero width or height, so the window must already be laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Resolved against the working directory; the target folder must exist for the stream to
        // open.
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${screen.javaClass.simpleName}; screenshot: ${file.absolutePath}")
    }
}
