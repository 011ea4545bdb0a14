/*
 * Shows one community post with its images and replies and lets the user reply to it or share it.
 * initArgs keeps the post id and the self flag, initView sets the layout and creates the
 * presenter, and initData wires both lists and calls getData. The detail arrives through the
 * contract callback bindDetail, which also caches it in detail for sharing. A sent reply ends in
 * commentSuccess, which closes the input and reloads the post silently so the new reply appears.
 */
package com.vellelin.hqc.module.community.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import butterknife.OnClick
import butterknife.Optional

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.CommunityDetailVo
import com.vellelin.hqc.module.community.adapter.CommunityCommentAdapter
import com.vellelin.hqc.module.community.adapter.CommunityIMGAdapter
import com.vellelin.hqc.module.community.contract.CommunityDetailContract
import com.vellelin.hqc.module.community.presenter.CommunityDetailPresenter
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.test.TestDto
import com.vellelin.hqc.util.Util

import kotlinx.android.synthetic.main.activity_community_detail.*

import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.KeyboardTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.glide.GlideApp
import talex.zsw.basecore.view.other.RxToast

/**
 * @describe 微社区详情：标题、正文、作者、图片与回复，可回复
 */
class CommunityDetailActivity : BaseMVPActivity<CommunityDetailContract.Presenter>(), CommunityDetailContract.View {
    private val imgAdapter = CommunityIMGAdapter()
    private val commentAdapter = CommunityCommentAdapter()

    private var id = ""
    // true when opened from "my posts": the post is the user's own
    private var self = false
    private var detail: CommunityDetailVo? = null

    override fun initArgs(intent: Intent) {
        id = DataTool.getNotNull(intent.getStringExtra("id"))
        self = intent.getBooleanExtra("self", false)
    }

    override fun initView() {
        setContentView(R.layout.activity_community_detail)
        // getData and the reply send both go through mPresenter, so it must exist before the first
        // request made in initData.
        mPresenter = CommunityDetailPresenter(this)
    }

    override fun initData() {
        mTvSelf.visibility = if (self) View.VISIBLE else View.GONE
        mRvImg.layoutManager = LinearLayoutManager(this)
        mRvImg.adapter = imgAdapter
        mRvComment.layoutManager = LinearLayoutManager(this)
        mRvComment.adapter = commentAdapter
        // The first load is not silent; only the reload after a reply passes true.
        getData(false)
    }

    override fun getData(silence: Boolean) {
        val model = BaseModel(true)
        model.id = id
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/posting/userPostingDetail.do", model, silence)
                .setType(HttpDto.GET).setFinish(true).setErrorTitle("获取微社区详情失败"))
    }

    @Optional
    @OnClick(R.id.mTvReturn, R.id.mIvComment, R.id.mTvReply, R.id.mIvShare, R.id.mTvReplySend, R.id.mTvStar)
    fun onViewClicked(view: View) {
        // Taps that isFastClick flags are ignored before any branch runs.
        if (isFastClick()) return
        when (view.id) {
            R.id.mTvReturn -> finish()
            R.id.mIvComment, R.id.mTvReply -> {
                mLLReply.visibility = View.VISIBLE
                KeyboardTool.showSoftInput(this, mEtReply)
            }
            R.id.mTvReplySend -> {
                // Trimming first means input made only of spaces counts as empty and is refused
                // with a warning.
                val reply = mEtReply.text.toString().trim()
                if (RegTool.isEmpty(reply)) {
                    RxToast.warning("请输入回复内容")
                } else {
                    val model = BaseModel(true)
                    model.id = id
                    model.content = reply
                    mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/posting/doAddUserPostingReply.do", model)
                            .setErrorTitle("发表评论失败"))
                }
            }
            // no request exists for a like: it is marked on this screen only
            R.id.mTvStar -> mTvStar.isSelected = !mTvStar.isSelected
            R.id.mIvShare -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                // Before bindDetail has run, detail is null, so the subject is null and the text
                // is built only from getNotNull of null values.
                intent.putExtra(Intent.EXTRA_SUBJECT, detail?.title)
                intent.putExtra(Intent.EXTRA_TEXT, "${DataTool.getNotNull(detail?.title)}\n${DataTool.getNotNull(detail?.content)}")
                start(Intent.createChooser(intent, "分享到"))
            }
        }
    }

    override fun bindDetail(data: CommunityDetailVo) {
        // the presenter leaves the loading dialog to the view
        disDialog()
        // Cached so the share branch in onViewClicked reads the latest title and content.
        detail = data
        mTvTitle.text = data.title
        mTvContent.text = data.content
        mTvName.text = DataTool.formatPhone(data.userName)
        mTvTime.text = Util.getTimeStr(data.createTime)
        GlideApp.with(this).load(data.userHead).centerCrop().into(mIvIcon)
        // The elvis operator turns a missing list into an empty one, so a post without images or
        // replies clears the old rows instead of passing null.
        imgAdapter.replaceData(data.imgList ?: ArrayList())
        commentAdapter.replaceData(data.replyList ?: ArrayList())
    }

    override fun commentSuccess() {
        RxToast.success("回复成功")
        // Input is emptied and hidden before the reload so the next send does not repeat the old
        // text.
        mEtReply.setText("")
        mLLReply.visibility = View.GONE
        KeyboardTool.hideSoftInput(this)
        // Reloads the post with silence true, and bindDetail refreshes both lists with the new
        // reply included.
        getData(true)
    }

    override fun bindData(list: ArrayList<TestDto>?) {
    }
}
