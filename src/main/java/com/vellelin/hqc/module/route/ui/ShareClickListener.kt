/*
 * Shares an image by writing the activity's share bitmap to a JPEG file on an IO thread, turning
 * that file into a URI, and opening a system chooser with an ACTION_SEND intent. A progress dialog
 * is shown first and closed on both success and failure, and a toast reports failure.
 */
package com.vellelin.hqc.module.route.ui

import android.graphics.Bitmap
import android.content.Intent
import android.os.Build
import android.view.View

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import talex.zsw.basecore.util.BitmapTool
import talex.zsw.basecore.util.FileTool
import talex.zsw.basecore.view.other.RxToast

internal class ShareClickListener(private var activity: RouteMainActivity, private var bitmap: Bitmap) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showDialog()

        // The single emission runs the chain once: subscribeOn puts the file write and URI lookup
        // on the IO scheduler, and observeOn switches back to the main thread before dialogs are
        // touched or an activity is started.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map { BitmapTool.saveBitmap2File(activity.shareBitmap, "share.jpg") }
                .map { file ->
                    // Prefer a media-store content URI, fall back to a file-provider URI
                    FileTool.getImageContentUri(activity, file) ?: FileTool.getUriForFile(activity, file)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ uri ->
                    activity.disDialog()
                    val intent = Intent()
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Read and write grant flags are added only on API 24 and above, so the chosen
                    // app can open the URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.type = "image/*"
                    activity.start(Intent.createChooser(intent, "分享到"))
                    // The share dialog closes only after the chooser starts, and the null-safe
                    // call skips it when none is set.
                    activity.shareDialog?.dismiss()
                }, { e ->
                    e.printStackTrace()
                    activity.disDialog()
                    RxToast.error("分享失败")
                })
    }
}
