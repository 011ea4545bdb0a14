/*
 * MVP contract whose View gets a CommentListVo via bindComment plus a commentSuccess callback;
 * Presenter adds nothing.
 */
package com.vellelin.hqc.module.common.contract

import com.vellelin.hqc.entitys.response.CommentListVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface CommentListContract {
    interface View: _View {
        //评论列表
        fun bindComment(data: CommentListVo)

        fun commentSuccess()
    }

    interface Presenter: _Presenter {

    }
}
