/*
 * Binds four views of WelcomeActivity's layout into fields on the activity and clears them again.
 * The constructor looks up each view by id under a root view, and unbind nulls the fields so the
 * activity stops holding the views.
 */
package com.vellelin.hqc.module.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellelin.hqc.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // change makes construction fail.
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.mVideoLayout, "field 'mVideoLayout'", RelativeLayout.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.mTvClose, "field 'mTvClose'", TextView.class);
    target.mIvSound = Utils.findRequiredViewAsType(source, R.id.mIvSound, "field 'mIvSound'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoLayout = null;
    target.mTvClose = null;
    target.mIvSound = null;
    target.layout = null;
  }
}
