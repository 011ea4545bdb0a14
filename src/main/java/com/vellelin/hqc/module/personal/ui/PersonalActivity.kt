/*
 * Personal-center screen: it sets a translucent status bar, reloads the user's photo and formatted
 * name from shared preferences every time it resumes, and sends each tapped entry to its own
 * screen. The four order entries all open the same order list and differ only in the pos extra
 * they pass.
 */
package com.vellelin.hqc.module.personal.ui

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowManager

import butterknife.OnClick
import butterknife.Optional

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.module.common.ui.SettingActivity
import com.vellelin.hqc.module.order.ui.OrderListActivity
import com.vellelin.hqc.module.personal.contract.PersonalContract
import com.vellelin.hqc.module.personal.presenter.PersonalPresenter

import kotlinx.android.synthetic.main.activity_personal.*

import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.util.glide.GlideApp

/**
 *   @desc :个人中心
 */
class PersonalActivity : BaseMVPActivity<PersonalContract.Presenter>(), PersonalContract.View {

    override fun initView() {
        setContentView(R.layout.activity_personal)
        mPresenter = PersonalPresenter(this)
        //android 4.4以上才有的一种黑色透明主题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun initArgs(intent: Intent?) {

    }

    override fun initData() {

    }


    override fun onResume() {
        // The photo and name are read in onResume rather than initData, so values saved while
        // another screen was on top appear when the user comes back.
        GlideApp.with(mIvPhoto.context).load(SpTool.getString("STR_USER_PHOTO")).centerCrop().into(mIvPhoto)
        mTvName.text = DataTool.formatPhone(SpTool.getString("STR_USER_NAME"))
        super.onResume()
    }

    @OnClick(R.id.mIvBack, R.id.mIvSetting, R.id.mLLInfo, R.id.mTvConsult, R.id.mTvCommunity, R.id.mIT1, R.id.mIT2, R.id.mIT3, R.id.mIT4, R.id.mTvCollect, R.id.mTvComment)
    @Optional
    fun onViewClicked(view: View) {
        if (isFastClick()) return
        when (view.id) {
            R.id.mIvBack -> finish()
            R.id.mLLInfo -> start(InfoActivity::class.java)
            R.id.mTvConsult -> start(ConsultListActivity::class.java)
            R.id.mTvCollect -> start(CollectListActivity::class.java)
            R.id.mTvComment -> start(MyCommentListActivity::class.java)
            R.id.mTvCommunity -> start(MyCommunityListActivity::class.java)
            // mIT1 to mIT4 open the order list with pos 0, 1, 2 and 3 in that order.
            R.id.mIT1 -> {
                val intent = Intent(this, OrderListActivity::class.java)
                intent.putExtra("pos", 0)
                start(intent)
            }
            R.id.mIT2 -> {
                val intent = Intent(this, OrderListActivity::class.java)
                intent.putExtra("pos", 1)
                start(intent)
            }
            R.id.mIT3 -> {
                val intent = Intent(this, OrderListActivity::class.java)
                intent.putExtra("pos", 2)
                start(intent)
            }
            R.id.mIT4 -> {
                val intent = Intent(this, OrderListActivity::class.java)
                intent.putExtra("pos", 3)
                start(intent)
            }
            R.id.mIvSetting -> start(SettingActivity::class.java)
        }
    }
}
