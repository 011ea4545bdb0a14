/*
 * Binds three OrderPayResultActivity views, mTvMain, mTvOrder and mTvRePay, to the activity's
 * onViewClicked handler. Each found view gets a DebouncingOnClickListener and is stored so unbind
 * can remove that listener. A view missing from the layout is skipped and its field stays null.
 * unbind clears target before the views and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.vellelin.hqc.module.order.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

public final class OrderPayResultActivity_ViewBinding implements Unbinder {
  private OrderPayResultActivity target;

  private View mTvMainView;

  private View mTvOrderView;

  private View mTvRePayView;

  @UiThread
  public OrderPayResultActivity_ViewBinding(OrderPayResultActivity target) {
    // With the decor view as root, these ids are looked up across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayResultActivity_ViewBinding(final OrderPayResultActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.mTvMain);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The handler receives the clicked view, which is how it tells the three shared-handler
          // views apart.
          target.onViewClicked(p0);
        }
      });
      mTvMainView = view;
    }
    view = source.findViewById(R.id.mTvOrder);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mTvOrderView = view;
    }
    view = source.findViewById(R.id.mTvRePay);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mTvRePayView = view;
    }
  }

  @Override
  public void unbind() {
    OrderPayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (mTvMainView != null) {
      mTvMainView.setOnClickListener(null);
      mTvMainView = null;
    }
    if (mTvOrderView != null) {
      mTvOrderView.setOnClickListener(null);
      mTvOrderView = null;
    }
    // This is the last detach; afterwards the binding holds no reference to the activity or its
    // views.
    if (mTvRePayView != null) {
      mTvRePayView.setOnClickListener(null);
      mTvRePayView = null;
    }
  }
}
