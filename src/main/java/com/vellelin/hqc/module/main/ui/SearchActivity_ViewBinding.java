/*
 * unbind must run at most once. It nulls target, removes each listener that was attached and drops
 * the view references; a second call throws IllegalStateException. The one-argument constructor
 * searches the window's decor view for both ids.
 */
package com.vellelin.hqc.module.main.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

/**
 * Wires the SearchActivity cancel and delete views to target.onViewClicked; ids not present
 * in the layout are skipped.
 */
public final class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View mTvCancelView;

  private View mTvDeleteView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.mTvCancel);
    if (view != null) {
      // The listener is debounced, so a quick double tap reaches onViewClicked once, and mTvCancel
      // and mTvDelete share that one handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mTvCancelView = view;
    }
    view = source.findViewById(R.id.mTvDelete);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mTvDeleteView = view;
    }
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A null field here means the id was absent at bind time, so there is no listener to remove.
    if (mTvCancelView != null) {
      mTvCancelView.setOnClickListener(null);
      mTvCancelView = null;
    }
    if (mTvDeleteView != null) {
      mTvDeleteView.setOnClickListener(null);
      mTvDeleteView = null;
    }
  }
}
