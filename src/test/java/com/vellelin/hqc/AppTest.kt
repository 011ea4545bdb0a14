package com.vellelin.hqc

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vellelin.hqc.server.StandInServer
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the app under Robolectric against the stand-in backend, started in-process. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 has the system pick a free port, so runs do not clash; the chosen port is
            // read back from the server.
            server = StandInServer.start(0)
            // Set once for the class, before any test builds a screen, so requests go to this
            // in-process server.
            System.setProperty("hqc.server", "http://127.0.0.1:${server.port()}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    fun waitUntil(condition: () -> Boolean) {
        // Ten seconds in all; after that the test fails instead of hanging.
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread work that background answers have posted, so the condition sees
            // their effect on the views.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met in time")
    }

    /** The texts shown by the latest dialog, if it is showing. */
    fun dialogTexts(): List<String> {
        // A latest dialog that has been dismissed counts as none: the result is empty, not that
        // dialog's old texts.
        val dialog: Dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        return texts(dialog.window!!.decorView).map { it.text.toString() }
    }

    /** Clicks the latest dialog's view that shows this text. */
    fun clickDialog(text: String) {
        // Throws if there is no dialog or no visible view with exactly this text.
        texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == text }.performClick()
    }

    /**
     * Buttons are TextViews, so their labels are included with the other texts.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
