/*
 * Serializable holder of nullable string fields used as a request parameter model, with every
 * field starting as null. The empty constructor leaves all fields null. Passing true to the second
 * constructor also fills appToken and mobile from SpTool under the keys STR_TOKEN and STR_MOBILE,
 * so callers that need the stored session values must use it.
 */
package com.vellelin.hqc.entitys

import java.io.Serializable

import talex.zsw.basecore.util.SpTool

class BaseModel : Serializable {
    var title: String? = null
    var code: String? = null
    var remark: String? = null
    var page: String? = null
    var status: String? = null
    var beginDate: String? = null
    var id: String? = null
    var colId: String? = null
    var endDate: String? = null
    var distance: String? = null
    var travelDate: String? = null
    var imgList: String? = null
    var orderStatus: String? = null
    var payType: String? = null
    var projectId: String? = null
    var payStatus: String? = null
    var price: String? = null
    var chanel: String? = null
    var checkCode: String? = null
    var versionNo: String? = null
    var orderNo: String? = null
    var email: String? = null
    var birthStringDay: String? = null
    var adultNum: String? = null
    var childNum: String? = null
    var startLat: String? = null
    var startLong: String? = null
    var sex: String? = null
    var classCode: String? = null
    var oldToken: String? = null
    var pId: String? = null
    var colType: String? = null
    var keyWord: String? = null
    var headImg: String? = null
    var linkName: String? = null
    var content: String? = null
    var nickName: String? = null
    var pdtId: String? = null
    var proId: String? = null
    var pdtName: String? = null
    var type: String? = null
    var appToken: String? = null
    var mobile: String? = null


    constructor()

    /**
     * Passing false gives the same result as the empty constructor. The stored values are copied
     * only once, at construction, so later SpTool changes do not reach an existing instance.
     */
    constructor(readTk: Boolean) {
        if (readTk) {
            //读取token
            appToken = SpTool.getString("STR_TOKEN")
            //读取mobile
            mobile = SpTool.getString("STR_MOBILE")
        }
    }

}
