/*
 * Wires the discard and submit controls of the consult screen to one handler and undoes that
 * wiring on unbind; both listeners pass the tapped view to the same method, and each found view is
 * kept in a field so unbind can clear its listener.
 */
package com.vellelin.hqc.module.product.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

/**
 * Click bindings for ConsultActivity: discard and submit go to onViewClicked.
 */
public final class ConsultActivity_ViewBinding implements Unbinder {
  private ConsultActivity target;

  private View mTvDiscardView;

  private View mTvSubmitView;

  @UiThread
  public ConsultActivity_ViewBinding(ConsultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultActivity_ViewBinding(final ConsultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is optional (@Optional): a control missing from the layout gets no listener.
    view = source.findViewById(R.id.mTvDiscard);
    if (view != null) {
      mTvDiscardView = view;
      // ButterKnife's debouncing listener drops a second tap that comes before the main thread
      // re-enables clicks, so a double tap on submit reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvSubmit);
    if (view != null) {
      mTvSubmitView = view;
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
    // A second unbind throws, which makes a double release a caller error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (mTvDiscardView != null) {
      mTvDiscardView.setOnClickListener(null);
      mTvDiscardView = null;
    }
    if (mTvSubmitView != null) {
      mTvSubmitView.setOnClickListener(null);
      mTvSubmitView = null;
    }
  }
}
