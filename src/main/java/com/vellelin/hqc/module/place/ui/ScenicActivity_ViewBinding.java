/*
 * Connects the activity's collect control to its click handler when the binding is built, and
 * disconnects it in unbind; the view reference kept in a field is what lets unbind find the
 * control again.
 */
package com.vellelin.hqc.module.place.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

/**
 * Click bindings for ScenicActivity: the collect button goes to onViewClicked.
 */
public final class ScenicActivity_ViewBinding implements Unbinder {
  private ScenicActivity target;

  private View mTvCollectView;

  @UiThread
  public ScenicActivity_ViewBinding(ScenicActivity target) {
    // Searches the window's decor view, so construct only after setContentView; before that the
    // lookup finds nothing and the control stays unbound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenicActivity_ViewBinding(final ScenicActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is optional (@Optional): a control missing from the layout gets no listener.
    view = source.findViewById(R.id.mTvCollect);
    if (view != null) {
      mTvCollectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (mTvCollectView != null) {
      mTvCollectView.setOnClickListener(null);
      mTvCollectView = null;
    }
  }
}
