/*
 * Adapts a Kotlin lambda to SweetAlertDialog.OnSweetClickListener, passing the clicked dialog to
 * the lambda.
 */
package com.vellelin.hqc.module.main.ui

import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

internal class MainSweetClickListener(private val action: (SweetAlertDialog) -> Unit) :
    SweetAlertDialog.OnSweetClickListener {
    override fun onClick(dialog: SweetAlertDialog) {
        action.invoke(dialog)
    }
}
