/*
 * Wires the product detail screen's six controls to the activity when the binding is created and
 * releases them in unbind. The source view given to the second constructor is searched once per
 * id; hits are stored in fields, and each gets a debouncing listener that hands the tapped view to
 * the shared handler. Unbind needs the stored fields because the listeners are the link from the
 * views back to the activity.
 */
package com.vellelin.hqc.module.product.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

/**
 * Click bindings for ProductDetailActivity: the bottom bar (call, consult, buy, collect, share) and
 * the video close button all go to onViewClicked, which tells them apart by view id.
 */
public final class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the already-released marker.
   */
  private ProductDetailActivity target;

  private View mTvCallView;

  private View mTvConsultView;

  private View mTvBuyView;

  private View mTvCollectView;

  private View mTvShareView;

  private View mIvVideoCloseView;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Delegates with the window's decor view, which holds these ids only after the activity's
    // content is set; called earlier, every lookup misses and nothing is bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is optional (@Optional): a control missing from the layout gets no listener.
    view = source.findViewById(R.id.mTvCall);
    if (view != null) {
      mTvCallView = view;
      // All six listeners share ButterKnife's debounce state, so a tap on call followed at once by
      // a tap on buy, before the main thread re-enables clicks, runs only the first.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvConsult);
    if (view != null) {
      mTvConsultView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvBuy);
    if (view != null) {
      mTvBuyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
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
    view = source.findViewById(R.id.mTvShare);
    if (view != null) {
      mTvShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIvVideoClose);
    if (view != null) {
      mIvVideoCloseView = view;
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
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (mTvCallView != null) {
      mTvCallView.setOnClickListener(null);
      mTvCallView = null;
    }
    if (mTvConsultView != null) {
      mTvConsultView.setOnClickListener(null);
      mTvConsultView = null;
    }
    if (mTvBuyView != null) {
      mTvBuyView.setOnClickListener(null);
      mTvBuyView = null;
    }
    if (mTvCollectView != null) {
      mTvCollectView.setOnClickListener(null);
      mTvCollectView = null;
    }
    if (mTvShareView != null) {
      mTvShareView.setOnClickListener(null);
      mTvShareView = null;
    }
    if (mIvVideoCloseView != null) {
      mIvVideoCloseView.setOnClickListener(null);
      mIvVideoCloseView = null;
    }
  }
}
