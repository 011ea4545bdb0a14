/*
 * MVP contract whose View gets update data, possibly null, through checkUpdate plus a logout
 * callback; Presenter adds nothing.
 */
package com.vellelin.hqc.module.common.contract

import com.vellelin.hqc.entitys.response.UpdateVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

/**
 * 设置界面
 */
interface SettingContract {

    interface View : _View {

        fun checkUpdate(data: UpdateVo?)

        fun logout()

    }

    interface Presenter : _Presenter {

    }

}
