/*
 * Stores a user name, opens the personal centre, and checks the masked name and three entries:
 * orders, favourites and settings.
 */
package com.vellelin.hqc.personal

import android.widget.TextView
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.click
import com.vellelin.hqc.module.common.ui.SettingActivity
import com.vellelin.hqc.module.order.ui.OrderListActivity
import com.vellelin.hqc.module.personal.ui.CollectListActivity
import com.vellelin.hqc.module.personal.ui.PersonalActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import talex.zsw.basecore.util.SpTool

class PersonalTest : AppTest() {

    @Test
    fun showsTheUserAndOpensTheEntries() {
        // The name is saved before setup(), because it is checked right after the screen is built.
        SpTool.saveString("STR_USER_NAME", "13800000001")
        val activity = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        // The middle four of the eleven digits are masked.
        assertEquals("138****0001", activity.findViewById<TextView>(R.id.mTvName).text.toString())

        click(activity.findViewById(R.id.mIT3))
        // nextStartedActivity consumes each started intent, so each check reads the intent of the
        // click just before it.
        val orders = shadowOf(activity).nextStartedActivity
        assertEquals(OrderListActivity::class.java.name, orders.component!!.className)
        assertEquals(2, orders.getIntExtra("pos", -1))
        click(activity.findViewById(R.id.mTvCollect))
        assertEquals(CollectListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        click(activity.findViewById(R.id.mIvSetting))
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
