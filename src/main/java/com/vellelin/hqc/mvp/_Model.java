/*
 * getData runs the request described by httpDto and reports its outcome through the given
 * callback.
 */
package com.vellelin.hqc.mvp;

import com.vellelin.hqc.entitys.BaseResponse;

/**
 * 描述：mvp的model接口
 */
public interface _Model {
    void getData(RequestCallback<BaseResponse> callback, HttpDto httpDto);
}
