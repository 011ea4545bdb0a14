/*
 * Shows one place's detail blocks and lets a logged-in user collect it. initArgs keeps the id,
 * initView sets the layout and the presenter, and initData configures the list and requests the
 * project with that id. The answer comes back through bindDetail, which retitles the bar and turns
 * blocks into adapter rows. A tap on mTvCollect sends a collect request, and collectSuccess swaps
 * the star icon.
 */
package com.vellelin.hqc.module.place.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import butterknife.OnClick
import butterknife.Optional

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.ProductDetailItemVo
import com.vellelin.hqc.entitys.response.TypeDetailVo
import com.vellelin.hqc.module.place.contract.ScenicContract
import com.vellelin.hqc.module.place.presenter.ScenicPresenter
import com.vellelin.hqc.module.product.adapter.ProductDetailAdapter
import com.vellelin.hqc.mvp.HttpDto

import kotlinx.android.synthetic.main.activity_scenic.*

import talex.zsw.basecore.view.recyleview.DividerItemDecoration

/**
 * 景点详情：the place's detail list (img, text, video) as RouteMainActivity shows a project, and
 * collecting it.
 */
class ScenicActivity : BaseMVPActivity<ScenicContract.Presenter>(), ScenicContract.View {

    private var id = ""
    /**
     * The adapter starts empty and is filled only by replaceData in bindDetail.
     */
    private val mAdapter = ProductDetailAdapter(ArrayList())

    override fun initArgs(intent: Intent) {
        // A missing extra leaves id as the empty string rather than null.
        intent.getStringExtra("id")?.let { id = it }
    }

    override fun initView() {
        setContentView(R.layout.activity_scenic)
        mPresenter = ScenicPresenter(this)
    }

    override fun initData() {
        // Shown until bindDetail sets the project's name as the title.
        mTitleBar.setTitle("景点详情")

        mRecyclerView.addItemDecoration(DividerItemDecoration(LinearLayoutManager.VERTICAL, R.color.transparent))
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter

        val model = BaseModel()
        model.projectId = id
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/projectDetail.do", model).setType(HttpDto.GET))
    }

    @OnClick(R.id.mTvCollect)
    @Optional
    fun onViewClicked(view: View) {
        if (isFastClick()) return
        // When isLogin returns false, nothing is sent from here.
        if (isLogin()) {
            // Sent with errors suppressed; on success the presenter calls collectSuccess.
            val model = BaseModel(true)
            model.type = "COL"
            model.colType = "PLACE"
            model.pdtId = id
            mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/user/doOptMyCollection.do", model, true).setShowError(false))
        }
    }

    override fun bindDetail(data: TypeDetailVo) {
        mTitleBar.setTitle(data.platfromProject.proName)

        // img, text and video entries become adapter types 1, 2 and 3; other types are dropped.
        val listData = ArrayList<ProductDetailItemVo>()
        // The null-safe call skips the loop when the list is absent, so replaceData still runs and
        // clears any earlier rows.
        data.projectDetailList?.forEach {
            when (it.type) {
                "img" -> listData.add(ProductDetailItemVo(1, it.conUrl))
                "text" -> listData.add(ProductDetailItemVo(2, it.conUrl))
                "video" -> {
                    val vo = ProductDetailItemVo(3, it.conUrl)
                    vo.videoUrl = it.videoUrl
                    listData.add(vo)
                }
            }
        }
        mAdapter.replaceData(listData)
    }

    override fun collectSuccess() {
        // Only the top drawable is set; 0 in the other slots removes any drawable there, and
        // nothing here switches the icon back.
        mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.i_star_yes, 0, 0)
    }
}
