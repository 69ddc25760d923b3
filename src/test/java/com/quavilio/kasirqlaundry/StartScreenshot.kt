/*
 * Renders the app's start to a PNG. The startup provider is set up, the splash runs past its
 * delay, and the intent it started is replayed into MainActivity. Every window root is then drawn
 * onto one bitmap the size of the main decor view. Native graphics mode makes Robolectric draw
 * real pixels. Windows are composited in WindowManagerGlobal's root order, with dimming and
 * gravity applied by hand.
 */
package com.quavilio.kasirqlaundry

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.startup.InitializationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command: starts SplashActivity with the real classes, follows it to
 * MainActivity and saves a picture of the screen (with any dialog windows) to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreenshot {

    /**
     * Draws the view at its laid-out size. createBitmap rejects a zero width or height, which is
     * why the loop below skips such windows.
     */
    private fun View.toBitmap(): Bitmap {
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bmp))
        return bmp
    }

    @Test
    fun start() {
        // Registers the androidx startup provider under its authority, as the system does when the
        // process starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.quavilio.kasirqlaundry.androidx-startup")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the main looper by 2.5 seconds of simulated time, past the splash's wait before
        // it starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        // The intent the splash sent is reused to start MainActivity below.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // One more simulated second for the first composition and any dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Every window (the activity and any Compose dialog) in z-order; Robolectric neither places
        // nor dims windows, so gravity and dimAmount are applied here.
        val root = main.window.decorView
        // The output takes the activity window's size; the other windows are placed inside it.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        val wmg = WindowManagerGlobal.getInstance()
        for (name in wmg.viewRootNames) {
            val v = wmg.getRootView(name)
            if (v.width == 0 || v.height == 0) continue
            val lp = v.layoutParams as WindowManager.LayoutParams
            // The dim layer is drawn before the window, darkening everything drawn so far. For
            // example, dimAmount 0.6 gives alpha 153.
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val r = Rect()
            // Gravity.apply places a w×h window inside the screen rectangle and writes its bounds
            // into r. For example, a centered 600×400 dialog on 1080×1920 lands at (240, 760).
            Gravity.apply(lp.gravity, v.width, v.height, Rect(0, 0, screen.width, screen.height), r)
            canvas.drawBitmap(v.toBitmap(), r.left.toFloat(), r.top.toFloat(), null)
        }

        // A relative path, resolved against the working directory of the test process.
        val file = File("target/screens/start.png")
        file.parentFile.mkdirs()
        file.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The printed line shows where the picture was written and its pixel size.
        println("START SCREEN ${file.absolutePath} ${screen.width}x${screen.height}")
    }
}
