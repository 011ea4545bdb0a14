/*
 * Wraps a lambda as a SweetAlertDialog click listener so a Kotlin block can handle dialog button
 * taps.
 */
package com.vellelin.hqc.module.main.ui

import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

internal class SearchSweetClickListener(private val action: (SweetAlertDialog) -> Unit) :
	SweetAlertDialog.OnSweetClickListener {
	override fun onClick(dialog: SweetAlertDialog) {
		action.invoke(dialog)
	}
}
