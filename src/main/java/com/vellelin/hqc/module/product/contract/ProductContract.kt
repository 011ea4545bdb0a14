/*
 * Pairs the product page view, which receives one parsed ProductListVo per successful load, with
 * its presenter.
 */
package com.vellelin.hqc.module.product.contract

import com.vellelin.hqc.entitys.response.ProductListVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface ProductContract {
	interface View : _View {
		fun bindData(data: ProductListVo)
	}
	
	interface Presenter : _Presenter
}
