/*
 * Base page fragment: onCreateView runs initArgs with the arguments and initView with the saved
 * state, then returns the layout initView inflated through setContentView. Once the view exists,
 * the fragment registers for EventBus and runs initData. onVisible fires when the page is visible
 * and its view exists, from either of two paths. Dialogs, tap throttling and the finish listener
 * are delegated to the host BaseMVPActivity.
 */
package com.vellelin.hqc.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellelin.hqc.mvp._Presenter;
import com.vellelin.hqc.mvp._View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog;

/**
 * 描述：Fragment基类：initArgs → initView → (视图建好后) initData；页面可见时onVisible；
 * 对话框交给所在的BaseMVPActivity
 */
public abstract class BaseMVPFragment<T extends _Presenter> extends Fragment implements _View {
    protected T mPresenter;
    private View mRootView;
    /**
     * Kept only so setContentView can inflate with the container's layout parameters.
     */
    private ViewGroup mContainer;

    protected abstract void initArgs(Bundle bundle);

    protected abstract void initView(Bundle bundle);

    protected abstract void initData();

    protected void setContentView(int layoutId) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // initView must call this, or onCreateView returns null and the page has no view.
        mRootView = LayoutInflater.from(getContext()).inflate(layoutId, mContainer, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContainer = container;
        initArgs(getArguments());
        initView(savedInstanceState);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscribeMethod) {
            // a page without @Subscribe methods receives no events
        }
        initData();
        // Covers a page that is already visible when its view is first created.
        if (getUserVisibleHint()) onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page that becomes visible later, such as in a pager. The checks skip calls made
        // before the view exists or while the fragment is detached.
        if (isVisibleToUser && mRootView != null && isAdded()) onVisible();
    }

    /**
     * The page has become visible to the user; its view exists.
     */
    public void onVisible() {
    }

    public void getData(boolean silence) {
    }

    public void start(Intent intent) {
        startActivity(intent);
    }

    public boolean isFastClick() {
        return host().isFastClick();
    }

    /**
     * Casts the host activity, so the fragment must sit in a BaseMVPActivity and be attached
     * whenever these delegates are called.
     */
    private BaseMVPActivity<?> host() {
        return (BaseMVPActivity<?>) getActivity();
    }

    @Override
    public void disLoading() {
    }

    @Override
    public void showDialog() {
        host().showDialog();
    }

    @Override
    public void showDialog(int type, String title, String content) {
        host().showDialog(type, title, content);
    }

    @Override
    public void showDialog(int type, String title, String content, String confirmText, String cancelText,
                           SweetAlertDialog.OnSweetClickListener confirmListener,
                           SweetAlertDialog.OnSweetClickListener cancelListener) {
        host().showDialog(type, title, content, confirmText, cancelText, confirmListener, cancelListener);
    }

    @Override
    public void disDialog() {
        // Guarded because this may run after the fragment has left its activity.
        if (getActivity() != null) host().disDialog();
    }

    @Override
    public SweetAlertDialog.OnSweetClickListener getFinishListener() {
        return host().getFinishListener();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onViewCreated, so a rebuilt view registers again without
        // registering twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }
}
