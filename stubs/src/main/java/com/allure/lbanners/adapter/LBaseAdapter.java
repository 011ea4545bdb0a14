// Stand-in for the banner library's page builder (com.allure.lbanners.adapter.LBaseAdapter); no registry serves the library.
package com.allure.lbanners.adapter;

import android.content.Context;
import android.view.View;

import com.allure.lbanners.LMBanners;

public interface LBaseAdapter<T> {
    /** The view of the banner page at this position, showing data. */
    View getView(LMBanners lBanners, Context context, int position, T data);
}
