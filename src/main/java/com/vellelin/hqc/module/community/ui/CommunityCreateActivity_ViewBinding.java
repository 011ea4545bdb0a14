/*
 * Attaches click handling to the back and next views of CommunityCreateActivity and removes it on
 * unbind. Each view is optional: when an id is not found under the root, the listener is skipped
 * and its field stays null. Both views send clicks to the activity's single onViewClicked, which
 * must tell them apart by the clicked view.
 */
package com.vellelin.hqc.module.community.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

public final class CommunityCreateActivity_ViewBinding implements Unbinder {
  private CommunityCreateActivity target;

  private View view2131231147;

  private View view2131231199;

  @UiThread
  public CommunityCreateActivity_ViewBinding(CommunityCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityCreateActivity_ViewBinding(final CommunityCreateActivity target, View source) {
    this.target = target;

    View view;
    // The found view is kept in a field so unbind can remove its listener later.
    view = source.findViewById(R.id.mIvBack);
    if (view != null) {
      view2131231147 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.mTvNext);
    if (view != null) {
      view2131231199 = view;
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
    // Because target is cleared here, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (view2131231147 != null) {
      view2131231147.setOnClickListener(null);
      view2131231147 = null;
    }
    if (view2131231199 != null) {
      view2131231199.setOnClickListener(null);
      view2131231199 = null;
    }
  }
}
