/*
 * Lets the user type a question about one product and post it, keyed by the product id taken from
 * the launching intent. Submit sends the trimmed text through the presenter, which reports back
 * through consultSuccess. Discard and the back key both go through exit, which closes at once when
 * the field is empty and otherwise asks for confirmation first.
 */
package com.vellelin.hqc.module.product.ui

import android.content.Intent
import android.view.View

import butterknife.OnClick
import butterknife.Optional

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.module.product.contract.ConsultContract
import com.vellelin.hqc.module.product.presenter.ConsultPresenter
import com.vellelin.hqc.mvp.HttpDto

import kotlinx.android.synthetic.main.activity_consult.*

import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog
import talex.zsw.basecore.view.other.RxToast

class ConsultActivity : BaseMVPActivity<ConsultContract.Presenter>(), ConsultContract.View {

    private var id = ""

    override fun initArgs(intent: Intent) {
        // A missing extra leaves id as the empty string, which is then sent as pdtId.
        intent.getStringExtra("id")?.let { this.id = it }
    }

    override fun initView() {
        setContentView(R.layout.activity_consult)
        mPresenter = ConsultPresenter(this)
    }

    override fun initData() {
    }

    @OnClick(R.id.mTvDiscard, R.id.mTvSubmit)
    @Optional
    fun onViewClicked(view: View) {
        // Taps that isFastClick flags are dropped, so a quick double tap does not submit the
        // question twice.
        if (isFastClick()) return
        when (view.id) {
            R.id.mTvDiscard -> {
                exit()
            }
            R.id.mTvSubmit -> {
                val content = mEtContent.text.toString().trim()
                if (RegTool.isEmpty(content)) {
                    RxToast.error("请输入咨询内容")
                } else {
                    val model = BaseModel(true)
                    model.pdtId = id
                    model.remark = content
                    mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/order/doAddPdtQus.do", model).setErrorTitle("提交咨询信息失败"))
                }
            }
        }
    }

    /**
     * Routing back through exit means typed text is never thrown away without the confirm dialog.
     */
    override fun onBackPressed() {
        exit()
    }

    private fun exit() {
        val content = mEtContent.text.toString().trim()
        if (RegTool.isEmpty(content)) {
            finish()
        } else {
            showDialog(SweetAlertDialog.WARNING_TYPE, "是否确定要放弃咨询？", "", "确定", "取消", finishListener, null)
        }
    }

    override fun consultSuccess() {
        disDialog()
        RxToast.success("咨询成功，请耐心等待回复")
        finish()
    }
}
