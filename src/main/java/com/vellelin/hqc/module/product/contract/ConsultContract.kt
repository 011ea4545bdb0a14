/*
 * Pairs a consult view, which is told only when a question submission succeeds, with its
 * presenter.
 */
package com.vellelin.hqc.module.product.contract

import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface ConsultContract {
	interface View : _View {
		fun consultSuccess()
	}
	
	interface Presenter : _Presenter
}
