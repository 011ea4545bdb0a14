/*
 * Presenter contract with hooks named after the activity lifecycle callbacks, plus onNewIntent and
 * getData, which starts a request described by an HttpDto.
 */
package com.vellelin.hqc.mvp;

import android.content.Intent;

/**
 * 描述：mvp的presenter接口
 */
public interface _Presenter {

    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onRestart();
    void onDestroy();

    /**
     * 在activity已经存在的情况下重新接受了一个intent
     */
    void onNewIntent(Intent intent);

    void getData(HttpDto httpDto);
}
