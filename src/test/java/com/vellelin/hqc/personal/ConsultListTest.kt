/*
 * Checks the consultation list: a row with an answer, tapping it to open the product, and deleting
 * it through the row's menu sheet. The single consultation in this account's server data is read
 * from the adapter, and the row views are compared with its fields. The delete is confirmed both
 * in the adapter and on the backend. A second tap on the same sheet's delete button then shows the
 * backend's failure message.
 */
package com.vellelin.hqc.personal

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.call
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.entitys.response.ConsultListVo
import com.vellelin.hqc.module.personal.adapter.ConsultAdapter
import com.vellelin.hqc.module.personal.ui.ConsultListActivity
import com.vellelin.hqc.module.product.ui.ProductDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import talex.zsw.basecore.util.JsonTool

class ConsultListTest : AppTest() {

    @Test
    fun answeredConsultationOpensItsProductAndIsDeleted() {
        val token = signIn("13800000001").appToken
        val activity = Robolectric.buildActivity(ConsultListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.swipe_target)
        // Waiting for a laid-out row as well as the data makes sure getChildAt(0) finds a bound
        // view.
        waitUntil { (list.adapter as ConsultAdapter).data.size == 1 && list.childCount > 0 }
        val row = list.getChildAt(0)
        val consult = (list.adapter as ConsultAdapter).data[0]
        assertEquals(consult.content, row.findViewById<TextView>(R.id.iTvInfo).text.toString())
        // The answer block is visible because this consultation has a reply, which is shown from
        // reContent.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iLLAnswer).visibility)
        assertEquals(consult.reContent, row.findViewById<TextView>(R.id.iTvInfo2).text.toString())

        click(row.findViewById(R.id.iLLDetail))
        val product = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, product.component!!.className)
        // The product screen gets the consultation's pdtId in the "id" extra.
        assertEquals(consult.pdtId, product.getStringExtra("id"))

        click(row.findViewById(R.id.iIvMore))
        // The more button opens a dialog sheet, and its delete button is kept so that it can be
        // clicked again later.
        val delete = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dTvDelete)
        delete.performClick()
        waitUntil { (list.adapter as ConsultAdapter).data.isEmpty() }
        val left = call("/travel/app/user/myProductQusPage.do", "appToken" to token)
        // The backend's consultation list for this user is empty after the delete.
        assertTrue(JsonTool.getObject(left.content, ConsultListVo::class.java).list.isEmpty())
        // the sheet stays open: a second 删除 is stale and shows the backend's failure text
        delete.performClick()
        // The toast text comes from the backend's reply for an entry that no longer exists.
        waitUntil { ShadowToast.getTextOfLatestToast() == "删除失败，内容不存在或已删除" }
    }
}
