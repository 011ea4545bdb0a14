/*
 * Wires three views of BindMobileActivity to its onViewClicked and undoes it later. The
 * constructor looks each id up in the source view, installs a debouncing listener when the view
 * exists and remembers that view, and unbind removes exactly the listeners it installed. The
 * one-argument form uses the window's decor view, so the activity's content must already be set
 * when it is called.
 */
package com.vellelin.hqc.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

/**
 * Click bindings for BindMobileActivity: every control of its @OnClick goes to onViewClicked.
 */
public final class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  private View view_mTvSend;

  private View view_mTvCode;

  private View view_mIvBack;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    // This field is what unbind checks; the listeners capture the final parameter instead, so
    // clearing the field alone would not stop them.
    this.target = target;

    View view;
    view = source.findViewById(R.id.mTvSend);
    // A layout without mTvSend is skipped rather than failing; the field then stays null and
    // unbind passes over it.
    if (view != null) {
      view_mTvSend = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvCode);
    if (view != null) {
      view_mTvCode = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIvBack);
    if (view != null) {
      view_mIvBack = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (view_mTvSend != null) {
      view_mTvSend.setOnClickListener(null);
      view_mTvSend = null;
    }
    if (view_mTvCode != null) {
      view_mTvCode.setOnClickListener(null);
      view_mTvCode = null;
    }
    if (view_mIvBack != null) {
      view_mIvBack.setOnClickListener(null);
      view_mIvBack = null;
    }
  }
}
