/*
 * MVP contract whose view only gets an upload-success callback; the presenter adds no methods.
 */
package com.vellelin.hqc.module.personal.contract

import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface InfoContract {
    interface View : _View {
        fun uploadSuccess()
    }

    interface Presenter : _Presenter {

    }
}
