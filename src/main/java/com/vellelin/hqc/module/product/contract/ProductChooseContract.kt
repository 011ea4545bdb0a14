/*
 * Pairs the day-price view with its presenter. bindPrice takes a nullable list, because parsing
 * the server content may yield no list.
 */
package com.vellelin.hqc.module.product.contract

import com.vellelin.hqc.entitys.response.DayPriceVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View
import java.util.ArrayList

interface ProductChooseContract {
    interface View : _View {
        fun bindPrice(list: ArrayList<DayPriceVo>?)
    }
    
    interface Presenter : _Presenter
}
