/*
 * Binds five OrderDetailActivity views (mTvCopy, mTvCancel, mTvPay, mTvComment and mTvRefund) to
 * its onViewClicked handler through debouncing listeners. Each found view is held in a field until
 * unbind. Every field set in the constructor is the one checked and cleared in unbind, and a null
 * field means that id was not in the layout. unbind nulls target first and throws if called again.
 */
package com.vellelin.hqc.module.order.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

public final class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View mTvCopyView;

  /**
   * Holds the mTvCancel view.
   */
  private View view2131231147;

  /**
   * Holds the mTvPay view.
   */
  private View view2131231182;

  /**
   * Holds the mTvComment view.
   */
  private View view2131231151;

  /**
   * Holds the mTvRefund view.
   */
  private View view2131231190;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.mTvCopy);
    if (view != null) {
      // All five listeners call the same handler, which must work out the clicked view from p0.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mTvCopyView = view;
    }
    // The found view is stored in view2131231147, and unbind detaches it through that field, so
    // both sides must change together.
    view = source.findViewById(R.id.mTvCancel);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view2131231147 = view;
    }
    view = source.findViewById(R.id.mTvPay);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view2131231182 = view;
    }
    view = source.findViewById(R.id.mTvComment);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view2131231151 = view;
    }
    view = source.findViewById(R.id.mTvRefund);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view2131231190 = view;
    }
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (mTvCopyView != null) {
      mTvCopyView.setOnClickListener(null);
      mTvCopyView = null;
    }
    // Only non-null fields had a listener attached in the constructor.
    if (view2131231147 != null) {
      view2131231147.setOnClickListener(null);
      view2131231147 = null;
    }
    if (view2131231182 != null) {
      view2131231182.setOnClickListener(null);
      view2131231182 = null;
    }
    if (view2131231151 != null) {
      view2131231151.setOnClickListener(null);
      view2131231151 = null;
    }
    if (view2131231190 != null) {
      view2131231190.setOnClickListener(null);
      view2131231190 = null;
    }
  }
}
