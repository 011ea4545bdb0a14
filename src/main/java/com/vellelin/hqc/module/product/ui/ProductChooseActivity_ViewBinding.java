/*
 * Construction looks up each of the five ids once in the given root view; each hit is remembered
 * in its own field and gets a listener that forwards the tapped view to onViewClicked, and unbind
 * later walks the same five fields to drop the listeners and references.
 */
package com.vellelin.hqc.module.product.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

/**
 * Click bindings for ProductChooseActivity: the month arrows, the order-sheet toggle, the cart
 * button and the mask all go to onViewClicked.
 */
public final class ProductChooseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind; null here means the bindings were already
   * released.
   */
  private ProductChooseActivity target;

  private View mTvPreView;

  private View mTvNextView;

  private View mTvSureView;

  private View mTvCartsView;

  private View mTvMaskView;

  @UiThread
  public ProductChooseActivity_ViewBinding(ProductChooseActivity target) {
    // Uses the decor view as the root, so the layout must already be set; the two-argument
    // constructor takes any root holding these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductChooseActivity_ViewBinding(final ProductChooseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is optional (@Optional): a control missing from the layout gets no listener.
    view = source.findViewById(R.id.mTvPre);
    if (view != null) {
      mTvPreView = view;
      // The anonymous listener captures the constructor's final target parameter, not the field,
      // so the activity stays reachable from the view until unbind removes the listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvNext);
    if (view != null) {
      mTvNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvSure);
    if (view != null) {
      mTvSureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvCarts);
    if (view != null) {
      mTvCartsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvMask);
    if (view != null) {
      mTvMaskView = view;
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

    // Each view is checked for null because an id absent from the layout left its field unset.
    if (mTvPreView != null) {
      mTvPreView.setOnClickListener(null);
      mTvPreView = null;
    }
    if (mTvNextView != null) {
      mTvNextView.setOnClickListener(null);
      mTvNextView = null;
    }
    if (mTvSureView != null) {
      mTvSureView.setOnClickListener(null);
      mTvSureView = null;
    }
    if (mTvCartsView != null) {
      mTvCartsView.setOnClickListener(null);
      mTvCartsView = null;
    }
    if (mTvMaskView != null) {
      mTvMaskView.setOnClickListener(null);
      mTvMaskView = null;
    }
  }
}
