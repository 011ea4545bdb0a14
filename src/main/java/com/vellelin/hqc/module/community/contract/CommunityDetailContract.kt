/*
 * Declares what the community detail screen offers its presenter: binding the fetched detail,
 * binding a test comment list, and reacting after a comment is posted.
 */
package com.vellelin.hqc.module.community.contract

import com.vellelin.hqc.entitys.response.CommunityDetailVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View
import com.vellelin.hqc.test.TestDto

interface CommunityDetailContract {

    interface View : _View {
        /**绑定测试评论*/
        fun bindData(list: ArrayList<TestDto>?)

        /**绑定微社区详情*/
        fun bindDetail(data: CommunityDetailVo)

        /**微社区评论成功*/
        fun commentSuccess()

    }

    interface Presenter : _Presenter {

    }
}
