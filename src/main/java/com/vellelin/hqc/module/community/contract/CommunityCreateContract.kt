/*
 * Declares the contract for publishing a community post, where the view is told only when
 * publishing succeeds.
 */
package com.vellelin.hqc.module.community.contract

import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface CommunityCreateContract {

    interface View : _View {
        /**发布成功*/
        fun uploadSuccess()

    }

    interface Presenter : _Presenter {

    }
}
