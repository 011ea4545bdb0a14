/*
 * MVP contract whose view receives a nullable list of TestDto items; the presenter adds no methods
 * of its own.
 */
package com.vellelin.hqc.module.personal.contract

import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View
import com.vellelin.hqc.test.TestDto

import java.util.ArrayList

interface MyCommentListContract{
    interface View : _View{
        fun bindData(list: ArrayList<TestDto>?)
    }

    interface Presenter : _Presenter{}
}
