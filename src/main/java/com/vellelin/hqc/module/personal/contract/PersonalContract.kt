/*
 * Empty MVP contract pairing a view and a presenter that declare nothing beyond _View and
 * _Presenter.
 */
package com.vellelin.hqc.module.personal.contract

import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface PersonalContract {
    interface View : _View {}
    interface Presenter : _Presenter {}
}
