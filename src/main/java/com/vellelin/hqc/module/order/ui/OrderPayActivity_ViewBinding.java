/*
 * Connects three OrderPayActivity views, mTvPay, mLLZFB and mLLWX, to onViewClicked with debounced
 * listeners. The views are kept for unbind, which detaches them once and throws on a repeat call.
 * An id absent from the layout leaves its field null and is skipped in both steps.
 */
package com.vellelin.hqc.module.order.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

public final class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * Holds the mTvPay view; unbind detaches its listener through this field.
   */
  private View view2131231199;

  private View mLLZFBView;

  private View mLLWXView;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.mTvPay);
    if (view != null) {
      // The listener is debounced, so a fast double tap on mTvPay reaches onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view2131231199 = view;
    }
    view = source.findViewById(R.id.mLLZFB);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mLLZFBView = view;
    }
    view = source.findViewById(R.id.mLLWX);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mLLWXView = view;
    }
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (view2131231199 != null) {
      view2131231199.setOnClickListener(null);
      view2131231199 = null;
    }
    if (mLLZFBView != null) {
      mLLZFBView.setOnClickListener(null);
      mLLZFBView = null;
    }
    if (mLLWXView != null) {
      mLLWXView.setOnClickListener(null);
      mLLWXView = null;
    }
  }
}
