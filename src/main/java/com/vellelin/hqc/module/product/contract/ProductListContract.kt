/*
 * Pairs the product-type view with its presenter. bindTypes receives null whenever the types could
 * not be loaded, so views must handle null.
 */
package com.vellelin.hqc.module.product.contract

import com.vellelin.hqc.entitys.response.ProductTypeVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View
import java.util.ArrayList

interface ProductListContract {
    interface View : _View {
        fun bindTypes(list: ArrayList<ProductTypeVo>?)
    }
    
    interface Presenter : _Presenter
}
