/*
 * Wires click handling for six views of CommunityDetailActivity: reply send, comment, reply,
 * share, return and star. Each view is looked up under the root. A view that is found gets a
 * debouncing listener that forwards to the activity's onViewClicked, and is kept in its own field.
 * The first unbind removes every kept listener and drops the views; a second call throws.
 */
package com.vellelin.hqc.module.community.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

public final class CommunityDetailActivity_ViewBinding implements Unbinder {
  private CommunityDetailActivity target;

  private View view2131231205;

  private View view2131231048;

  private View view2131231151;

  private View view2131231067;

  private View view2131231069;

  private View view2131231195;

  @UiThread
  public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
    // Defaults the root to the window's decor view, which holds the layout only once the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id is allowed: findViewById returns null, the block is skipped, and unbind later
    // skips the same null field.
    view = source.findViewById(R.id.mTvReplySend);
    if (view != null) {
      view2131231205 = view;
      // ButterKnife's debouncing listener ignores further clicks on any bound view until the main
      // thread has run the re-enable it posts after a click.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.mIvComment);
    if (view != null) {
      view2131231048 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.mTvReply);
    if (view != null) {
      view2131231151 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.mIvShare);
    if (view != null) {
      view2131231067 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.mTvReturn);
    if (view != null) {
      view2131231069 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.mTvStar);
    if (view != null) {
      view2131231195 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // The null check on target is what detects a repeated unbind; the per-view null checks below
    // handle views that were never found.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (view2131231205 != null) {
      view2131231205.setOnClickListener(null);
      view2131231205 = null;
    }
    if (view2131231048 != null) {
      view2131231048.setOnClickListener(null);
      view2131231048 = null;
    }
    if (view2131231151 != null) {
      view2131231151.setOnClickListener(null);
      view2131231151 = null;
    }
    if (view2131231067 != null) {
      view2131231067.setOnClickListener(null);
      view2131231067 = null;
    }
    if (view2131231069 != null) {
      view2131231069.setOnClickListener(null);
      view2131231069 = null;
    }
    if (view2131231195 != null) {
      view2131231195.setOnClickListener(null);
      view2131231195 = null;
    }
  }
}
