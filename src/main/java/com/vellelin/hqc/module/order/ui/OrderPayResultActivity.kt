/*
 * Shown after the server confirms a payment, it lets the user go to their order list or back to
 * the main screen. Either choice finishes this screen, so Back does not return to it.
 */
package com.vellelin.hqc.module.order.ui

import android.content.Intent
import android.view.View

import butterknife.OnClick
import butterknife.Optional

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.module.main.ui.MainActivity
import com.vellelin.hqc.module.order.contract.OrderPayResultContract
import com.vellelin.hqc.module.order.presenter.OrderPayResultPresenter

class OrderPayResultActivity : BaseMVPActivity<OrderPayResultContract.Presenter>(), OrderPayResultContract.View {
    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.activity_order_pay_result)
        mPresenter = OrderPayResultPresenter(this)
    }

    override fun initData() {
    }

    @Optional
    @OnClick(R.id.mTvOrder, R.id.mTvMain, R.id.mTvRePay)
    fun onViewClicked(view: View) {
        if (isFastClick()) return
        when (view.id) {
            R.id.mTvOrder -> {
                val intent = Intent(this, OrderListActivity::class.java)
                // Index 2 selects the third tab in OrderListActivity's titles array.
                intent.putExtra("pos", 2)
                start(intent)
                finish()
            }
            R.id.mTvMain -> {
                val intent = Intent(this, MainActivity::class.java)
                // With CLEAR_TOP, an existing MainActivity in the task is reused and the
                // activities above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                start(intent)
                finish()
            }
        }
    }
}
