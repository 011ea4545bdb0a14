/*
 * Forwards clicks on four views of CommunityListActivity, including the search field mEtSearch, to
 * the activity's onViewClicked, and removes those listeners on unbind. Views whose ids are not
 * present under the root are left unbound, and unbind skips them because their fields are null.
 */
package com.vellelin.hqc.module.community.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

public final class CommunityListActivity_ViewBinding implements Unbinder {
  private CommunityListActivity target;

  private View view2131231059;

  private View view2131231140;

  private View view2131231063;

  private View view2131231097;

  @UiThread
  public CommunityListActivity_ViewBinding(CommunityListActivity target) {
    // The one-argument form binds against the whole window; the two-argument form binds against
    // any given root, such as a separately inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityListActivity_ViewBinding(final CommunityListActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.mIvNew);
    if (view != null) {
      view2131231059 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.mTvBack);
    if (view != null) {
      view2131231140 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.mIvSearch);
    if (view != null) {
      view2131231063 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    // The search text field also gets a click listener, so tapping it reaches onViewClicked just
    // as tapping the icons does.
    view = source.findViewById(R.id.mEtSearch);
    if (view != null) {
      view2131231097 = view;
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
    // unbind works once: it throws if target is already null, then detaches each listener so the
    // views no longer reference the handlers or the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (view2131231059 != null) {
      view2131231059.setOnClickListener(null);
      view2131231059 = null;
    }
    if (view2131231140 != null) {
      view2131231140.setOnClickListener(null);
      view2131231140 = null;
    }
    if (view2131231063 != null) {
      view2131231063.setOnClickListener(null);
      view2131231063 = null;
    }
    if (view2131231097 != null) {
      view2131231097.setOnClickListener(null);
      view2131231097 = null;
    }
  }
}
