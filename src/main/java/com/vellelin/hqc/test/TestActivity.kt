/*
 * Minimal MVP screen that inflates its layout and attaches a CommonPresenter, with argument
 * handling, data loading and response binding left empty.
 */
package com.vellelin.hqc.test

import android.content.Intent

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.mvp.CommonPresenter
import com.vellelin.hqc.mvp.CommonView

class TestActivity : BaseMVPActivity<CommonView.Presenter>(), CommonView.View {

    override fun initArgs(intent: Intent) {
    }

    override fun initView() {
        setContentView(R.layout.activity_test)

        // The presenter is created after setContentView and receives this activity as its view.
        mPresenter = CommonPresenter(this)
    }

    override fun initData() {
    }

    override fun bindData(response: BaseResponse) {

    }
}
