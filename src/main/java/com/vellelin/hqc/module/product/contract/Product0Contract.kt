/*
 * Pairs the top-products view, which receives one parsed MainProductListVo per successful load,
 * with its presenter.
 */
package com.vellelin.hqc.module.product.contract

import com.vellelin.hqc.entitys.response.MainProductListVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface Product0Contract {
	interface View : _View {
		fun bindData(data: MainProductListVo)
	}
	
	interface Presenter : _Presenter
}
