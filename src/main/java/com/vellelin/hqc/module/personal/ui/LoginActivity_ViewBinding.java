/*
 * Routes clicks from five views of LoginActivity, mTvSend, mTvMore, mTvCode, mTvWx and mIvBack,
 * into a single onViewClicked. The two-argument constructor finds each view under source, attaches
 * a debouncing listener to those present and keeps them in fields; unbind detaches the same set in
 * the same order. Construct it on the UI thread after the layout exists, and call unbind at most
 * once.
 */
package com.vellelin.hqc.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

/**
 * Click bindings for LoginActivity: every control of its @OnClick goes to onViewClicked.
 */
public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view_mTvSend;

  private View view_mTvMore;

  private View view_mTvCode;

  private View view_mTvWx;

  private View view_mIvBack;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Delegates with the decor view as the search root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.mTvSend);
    // findViewById returns null when the id is absent from this layout; the view is then neither
    // wired nor remembered.
    if (view != null) {
      view_mTvSend = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the clicked view itself, so onViewClicked can branch on its id.
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvMore);
    if (view != null) {
      view_mTvMore = view;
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
    view = source.findViewById(R.id.mTvWx);
    if (view != null) {
      view_mTvWx = view;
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
    // Guards against a second call: once target is null, unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (view_mTvSend != null) {
      view_mTvSend.setOnClickListener(null);
      view_mTvSend = null;
    }
    if (view_mTvMore != null) {
      view_mTvMore.setOnClickListener(null);
      view_mTvMore = null;
    }
    if (view_mTvCode != null) {
      view_mTvCode.setOnClickListener(null);
      view_mTvCode = null;
    }
    if (view_mTvWx != null) {
      view_mTvWx.setOnClickListener(null);
      view_mTvWx = null;
    }
    if (view_mIvBack != null) {
      view_mIvBack.setOnClickListener(null);
      view_mIvBack = null;
    }
  }
}
