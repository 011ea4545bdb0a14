/*
 * Drives the app from its launcher to a rendered home screen inside Robolectric with native
 * graphics, against the backend that AppTest starts, and reports what is on screen. The run walks
 * through WelcomeActivity and feeds the intent it started to MainActivity. It then dismisses the
 * privacy dialog if one is showing and waits for the feed and its pictures. Last, it lays out and
 * draws the window twice into one 1080x1920 bitmap, which it saves as a PNG.
 */
package com.vellelin.hqc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.vellelin.hqc.community.click
import com.vellelin.hqc.module.common.ui.WelcomeActivity
import com.vellelin.hqc.module.main.ui.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's run command (not a test; surefire runs it only when named): starts the stand-in
 * backend, opens the manifest's launcher, goes through the splash to the home screen, accepts the
 * privacy notice, prints what the home screen shows and saves a screenshot to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp : AppTest() {
    @Test
    fun run() {
        // A lat/lng already passed as a system property is kept; the fixed defaults are filled in
        // only when none is set.
        System.setProperty("hqc.location.lat", System.getProperty("hqc.location.lat", "30.25"))
        System.setProperty("hqc.location.lng", System.getProperty("hqc.location.lng", "120.15"))
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()
        println("Launcher: ${welcome.javaClass.simpleName}; skipping the intro")
        click(welcome.findViewById(R.id.mTvClose))
        // Home is built from the very intent the welcome screen started, and visible() attaches
        // its window so the decor view can be measured and drawn.
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().visible().get()
        // The privacy notice is recognised by its confirm button; if no such dialog is shown, this
        // step does nothing.
        ShadowDialog.getShownDialogs().firstOrNull { it.findViewById<View>(R.id.dTvSure) != null }?.let { click(it.findViewById(R.id.dTvSure)) }
        val feed = home.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The adapter may still be null at first; a null count is treated as zero, so the wait
        // simply goes on.
        waitUntil { (feed.adapter?.itemCount ?: 0) > 1 }
        val screen = home.window.decorView
        fun layOut() {
            // Layout is forced at exactly the bitmap's size so the draw fills it. It runs again on
            // every poll because pictures that arrive change the layout.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            screen.layout(0, 0, 1080, 1920)
        }
        val shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        // the pictures arrive on their own, then fade in from the first frame drawn
        waitUntil { layOut(); pictures(feed).all { it.drawable != null } }
        // This first draw only starts the fade-in; the second draw below overwrites the same
        // bitmap.
        screen.draw(Canvas(shot))
        // A second of looper time lets the fade run to its end before the final layout and draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        layOut()
        println("Home screen shows:")
        texts(screen).forEach { println("  $it") }
        screen.draw(Canvas(shot))
        File("target/home.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${File("target/home.png").absolutePath}")
    }

    /**
     * Only the feed's picture views count, picked by id, so icons and other ImageViews do not hold
     * up the wait.
     */
    private fun pictures(view: View): List<ImageView> = when (view) {
        is ImageView -> listOf(view).filter { it.id == R.id.iIvImage || it.id == R.id.iImage }
        is ViewGroup -> (0 until view.childCount).flatMap { pictures(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A hidden view drops its whole subtree, and blank texts are skipped, so the printout lists
     * only visible words.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
