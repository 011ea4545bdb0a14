/*
 * Pairs the product detail view with its presenter. Detail binding and the collect callback must
 * be implemented, while bindComment has an empty default body, so a view may ignore comment pages.
 */
package com.vellelin.hqc.module.product.contract

import com.vellelin.hqc.entitys.response.CommentListVo
import com.vellelin.hqc.entitys.response.ProductDetailVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface ProductDetailContract {
	interface View : _View {
		fun bindDetail(data: ProductDetailVo)
		
		fun bindComment(data: CommentListVo) {
		
		}
		
		fun collectSuccess()
	}
	
	interface Presenter : _Presenter
}
