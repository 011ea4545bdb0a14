package com.vellelin.hqc.mvp;

import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog;

/**
 * 描述：mvp的view接口，presenter通过它提示加载、结果与错误
 */
public interface _View {
    /**
     * Shown by beforeRequest unless the HttpDto is silent.
     */
    void showDialog();

    void showDialog(int type, String title, String content);

    void showDialog(int type, String title, String content, String confirmText, String cancelText,
                    SweetAlertDialog.OnSweetClickListener confirmListener,
                    SweetAlertDialog.OnSweetClickListener cancelListener);

    /**
     * Called by requestError when showError is off, so the loading dialog does not stay open.
     */
    void disDialog();

    /**
     * Stops the pull-to-refresh and load-more spinners.
     */
    void disLoading();

    /**
     * Confirming a dialog with this listener closes the screen.
     */
    SweetAlertDialog.OnSweetClickListener getFinishListener();
}
