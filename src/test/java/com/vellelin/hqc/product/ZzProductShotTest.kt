package com.vellelin.hqc.product

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.call
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.entitys.response.ProductDetailVo
import com.vellelin.hqc.entitys.response.ProductOrderVo
import com.vellelin.hqc.entitys.response.UploadVo
import com.vellelin.hqc.module.place.ui.ScenicActivity
import com.vellelin.hqc.module.product.ui.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import talex.zsw.basecore.util.JsonTool
import java.io.FileOutputStream

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZzProductShotTest : AppTest() {
    private fun shot(a: Activity, name: String) {
        val v = a.window.decorView
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        FileOutputStream("/tmp/products-shots/$name.png").use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun shots() {
        signIn("13800000001")
        val app = RuntimeEnvironment.getApplication()
        val l = Robolectric.buildActivity(ProductListActivity::class.java).setup().get()
        val top = l.findViewById<RecyclerView>(R.id.swipe_target)
        waitUntil { top.findViewHolderForAdapterPosition(0) != null }
        shot(l, "list")
        val d = Robolectric.buildActivity(ProductDetailActivity::class.java, Intent(app, ProductDetailActivity::class.java).putExtra("id", "d2")).setup().get()
        waitUntil { d.detail != null }
        click(d.findViewById(R.id.mRecyclerView))
        shot(d, "detail")
        d.findViewById<RecyclerView>(R.id.mRecyclerView).scrollBy(0, 1500)
        click(d.findViewById(R.id.mRecyclerView))
        shot(d, "detail2")
        val detail = JsonTool.getObject(call("/travel/app/order/pdtDetail.do", "id" to "d1").content, ProductDetailVo::class.java)
        val c = Robolectric.buildActivity(ProductChooseActivity::class.java, Intent(app, ProductChooseActivity::class.java).putExtra("detail", detail)).setup().get()
        val counts = c.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { counts.findViewHolderForAdapterPosition(1) != null }
        click(counts)
        shot(c, "choose")
        click(c.findViewById(R.id.mTvCarts))
        shot(c, "choose-sheet")
        val vo = UploadVo()
        vo.pdtId = "d1"; vo.pdtName = "云栖湖游船一日游"; vo.proId = "k1"; vo.proName = "标准船票"; vo.basePlace = "云栖湖"
        vo.travelDate = "2026-12-20"; vo.price = "128.00"; vo.adultNum = 1
        vo.list = arrayListOf(ProductOrderVo("成人", "128.00").apply { count = 1 })
        val u = Robolectric.buildActivity(ProductUploadActivity::class.java, Intent(app, ProductUploadActivity::class.java).putExtra("data", vo)).setup().get()
        click(u.findViewById(R.id.mTvOrder))
        shot(u, "upload")
        val k = Robolectric.buildActivity(ConsultActivity::class.java, Intent(app, ConsultActivity::class.java).putExtra("id", "d1")).setup().get()
        shot(k, "consult")
        val s = Robolectric.buildActivity(ScenicActivity::class.java, Intent(app, ScenicActivity::class.java).putExtra("id", "s1")).setup().get()
        val sl = s.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { sl.findViewHolderForAdapterPosition(0) != null }
        shot(s, "scenic")
    }
}
