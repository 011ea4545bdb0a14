/*
 * Types a question on the consult screen for product d1 and checks that back asks before
 * discarding it and that cancel keeps the screen open. It then submits the question and waits for
 * the screen to close with a success toast.
 */
package com.vellelin.hqc.product

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.inDialog
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.module.product.ui.ConsultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class ConsultTest : AppTest() {

    /** Typed text makes leaving ask first; submitting sends the question and closes the screen. */
    @Test
    fun askQuestion() {
        signIn("13800000001")
        val intent = Intent(RuntimeEnvironment.getApplication(), ConsultActivity::class.java).putExtra("id", "d1")
        val activity = Robolectric.buildActivity(ConsultActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.mEtContent).setText("儿童需要带证件吗？")

        activity.onBackPressed()
        assertNotNull(inDialog("是否确定要放弃咨询？"))
        assertFalse(activity.isFinishing)
        // Cancelling dismisses the prompt, and the typed text stays for the submit below.
        inDialog("取消")!!.performClick()

        // The backend refuses a blank question and an unknown product, so success needs both the
        // typed text and the id extra.
        click(activity.findViewById<TextView>(R.id.mTvSubmit))
        waitUntil { activity.isFinishing }
        assertEquals("咨询成功，请耐心等待回复", ShadowToast.getTextOfLatestToast())
    }
}
