/*
 * Assigns four view fields of WebActivity (mTitleBar, mProgressBar, mWebView, mRichText) from its
 * layout and nulls them again on unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which is given the expected class and a field description for its error message, so a missing or
 * mistyped view fails binding instead of leaving a null field. unbind clears the binding's own
 * target reference before clearing the activity's fields, and it throws if called twice.
 */
package com.vellelin.hqc.module.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellelin.hqc.R;

import talex.zsw.basecore.view.other.TitleBar2;
import talex.zsw.basecore.view.textview.RichText;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // The single-argument form binds against the window's decor view, so it must be called after
    // the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // Each of these four lookups is required. Unlike optional lookups, a layout that lacks any of
    // the ids stops binding at that line, and the remaining fields stay unassigned.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar2.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mRichText = Utils.findRequiredViewAsType(source, R.id.mRichText, "field 'mRichText'", RichText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be nulled first, marking the binding as spent for the guard,
    // while the activity's fields can still be cleared through the copy.
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mProgressBar = null;
    target.mWebView = null;
    target.mRichText = null;
  }
}
