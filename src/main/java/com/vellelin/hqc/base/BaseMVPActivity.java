/*
 * Base screen with a fixed start-up order: initArgs reads the intent, initView builds the views,
 * then ButterKnife binds, EventBus registers and initData loads. Each lifecycle step is forwarded
 * to mPresenter once a subclass has set it. The screen owns at most one SweetAlertDialog at a
 * time, which fragments reach through their host. It also throttles taps and offers a login check
 * that opens the login screen.
 */
package com.vellelin.hqc.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;

import com.vellelin.hqc.mvp._Presenter;
import com.vellelin.hqc.mvp._View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import talex.zsw.basecore.util.RegTool;
import talex.zsw.basecore.util.SpTool;
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog;

/**
 * 描述：页面基类：initArgs → initView → initData，绑定ButterKnife与EventBus，把生命周期交给presenter
 */
public abstract class BaseMVPActivity<T extends _Presenter> extends AppCompatActivity implements _View {
    private static final long FAST_CLICK_MS = 500;

    protected T mPresenter;
    protected MyApplication mApplication;
    private SweetAlertDialog mDialog;
    /**
     * Starts far in the past so the first tap passes: now minus Long.MIN_VALUE / 2 stays positive
     * and large. Subtracting Long.MIN_VALUE itself would overflow to a negative number below the
     * threshold.
     */
    private long mLastClick = Long.MIN_VALUE / 2;

    /**
     * Shared confirm handler that closes the dialog and then leaves the screen.
     */
    public SweetAlertDialog.OnSweetClickListener finishListener = dialog -> {
        dialog.dismiss();
        finish();
    };

    protected abstract void initArgs(Intent intent);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (MyApplication) getApplication();
        initArgs(getIntent());
        initView();
        // Binding comes after initView, so views bound by ButterKnife are still unset inside
        // initArgs and initView but ready in initData.
        ButterKnife.bind(this);
        // register throws, rather than doing nothing, when the class has no @Subscribe method, so
        // the call is wrapped to let such screens start.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscribeMethod) {
            // a screen without @Subscribe methods receives no events
        }
        initData();
    }

    public void start(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void start(Intent intent) {
        startActivity(intent);
    }

    /**
     * Drops a tap that follows the previous one too closely, so a double tap cannot run twice.
     */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: the last accepted tap was at 1000 ms and a new tap comes at 1300 ms, giving 300
        // < 500. The new tap is dropped and mLastClick stays 1000, so a rejected tap never extends
        // the window.
        if (now - mLastClick < FAST_CLICK_MS) return true;
        mLastClick = now;
        return false;
    }

    /**
     * True with a stored token; otherwise the login screen opens.
     */
    public boolean isLogin() {
        // Only checks that a token is stored under STR_TOKEN, not whether it is still accepted by
        // the server.
        if (RegTool.isNotEmpty(SpTool.getString("STR_TOKEN"))) return true;
        start(new Intent().setClassName(this, "com.vellelin.hqc.module.personal.ui.LoginActivity"));
        return false;
    }

    public void getData(boolean silence) {
    }

    @Override
    public void disLoading() {
    }

    @Override
    public void showDialog() {
        showDialog(SweetAlertDialog.PROGRESS_TYPE, "加载中", "", null, null, null, null);
    }

    @Override
    public void showDialog(int type, String title, String content) {
        showDialog(type, title, content, null, null, null, null);
    }

    /**
     * An open dialog is changed into the new one rather than dismissed.
     */
    @Override
    public void showDialog(int type, String title, String content, String confirmText, String cancelText,
                           SweetAlertDialog.OnSweetClickListener confirmListener,
                           SweetAlertDialog.OnSweetClickListener cancelListener) {
        // No dialog is shown once the activity is finishing, since its window is going away.
        if (isFinishing()) return;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.changeAlertType(type);
        } else {
            mDialog = new SweetAlertDialog(this, type);
        }
        mDialog.setTitleText(title);
        mDialog.setContentText(content);
        // A null confirm text falls back to a default label, while a null cancel text hides the
        // cancel button.
        mDialog.setConfirmText(confirmText == null ? "确定" : confirmText);
        mDialog.setCancelText(cancelText);
        mDialog.showCancelButton(cancelText != null);
        mDialog.setConfirmClickListener(confirmListener);
        mDialog.setCancelClickListener(cancelListener);
        // A progress dialog cannot be dismissed with the back key; other types can.
        mDialog.setCancelable(type != SweetAlertDialog.PROGRESS_TYPE);
        if (!mDialog.isShowing()) mDialog.show();
    }

    @Override
    public void disDialog() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        // Cleared even when it was not showing, so the next showDialog builds a fresh dialog.
        mDialog = null;
    }

    @Override
    public SweetAlertDialog.OnSweetClickListener getFinishListener() {
        return finishListener;
    }

    public int getScrnWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mPresenter != null) mPresenter.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) mPresenter.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mPresenter != null) mPresenter.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) mPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive its window.
        disDialog();
        if (mPresenter != null) mPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
