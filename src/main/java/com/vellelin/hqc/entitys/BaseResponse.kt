/*
 * Serializable reply holder; code starts at 0 and success at false until set, and timestamp, error
 * and path hold HTTP error details.
 */
package com.vellelin.hqc.entitys

import com.vellelin.hqc.mvp.HttpDto

import java.io.Serializable

class BaseResponse : Serializable {
    var content: Any? = null
    var status: String? = null
    var code: Int = 0
    var message: String? = null
    var success: Boolean = false


    //-----Http错误
    var timestamp: String? = null
    var error: String? = null
    var path: String? = null
    //-----------

    //HttpDto 信息构造
    var httpDto: HttpDto? = null
}
