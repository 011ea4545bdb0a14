/*
 * Groups the shared MVP view and presenter contracts; the view receives results through bindData.
 */
package com.vellelin.hqc.mvp;

import com.vellelin.hqc.entitys.BaseResponse;

/**
 * 描述：共同的view接口
 */
public class CommonView{
    public interface View extends _View{
        void bindData(BaseResponse baseResponse);
    }
    public interface Presenter extends _Presenter{

    }
}
