/*
 * Attaches a click listener to each of three controls found in the given root view, all forwarding
 * to the same handler in the activity, and detaches them in unbind. The found views are kept in
 * fields between the two steps; a control not present in the layout leaves its field null and is
 * skipped on unbind.
 */
package com.vellelin.hqc.module.product.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

/**
 * Click bindings for ProductUploadActivity: the order-sheet toggle, the submit button and the mask
 * go to onViewClicked.
 */
public final class ProductUploadActivity_ViewBinding implements Unbinder {
  private ProductUploadActivity target;

  private View mTvOrderView;

  private View mTvSureView;

  private View mTvMaskView;

  @UiThread
  public ProductUploadActivity_ViewBinding(ProductUploadActivity target) {
    // Roots the search at the decor view, so create the binding after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductUploadActivity_ViewBinding(final ProductUploadActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is optional (@Optional): a control missing from the layout gets no listener.
    view = source.findViewById(R.id.mTvOrder);
    if (view != null) {
      mTvOrderView = view;
      // The same handler receives all three controls, and only the passed view tells them apart.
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
    // Target is nulled first; a second call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (mTvOrderView != null) {
      mTvOrderView.setOnClickListener(null);
      mTvOrderView = null;
    }
    if (mTvSureView != null) {
      mTvSureView.setOnClickListener(null);
      mTvSureView = null;
    }
    if (mTvMaskView != null) {
      mTvMaskView.setOnClickListener(null);
      mTvMaskView = null;
    }
  }
}
