/*
 * Connects three clickable views of the comment list screen (mTvPublishComment, mTvMask, mIvClose)
 * to the activity's single onViewClicked method, and removes them again on unbind. The constructor
 * looks up each id under the source view. Only when a view is found does it keep that view in a
 * field and attach a DebouncingOnClickListener that forwards the clicked view, so onViewClicked
 * must tell the three apart by id. unbind clears the target first and then detaches every stored
 * listener.
 */
package com.vellelin.hqc.module.common.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

public final class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  private View view2131231032;

  private View view2131231173;

  private View view2131231045;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Uses the activity window's decor view as the lookup root, so the content layout must already
    // be set, or every lookup below finds nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.mTvPublishComment);
    // A missing view is skipped without error. Its field stays null, and unbind later ignores it.
    if (view != null) {
      view2131231032 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvMask);
    if (view != null) {
      view2131231173 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIvClose);
    if (view != null) {
      view2131231045 = view;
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
    // A second unbind call finds target already null and throws IllegalStateException, so each
    // binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Only views found in the constructor are non-null here. Each one loses its listener and the
    // reference is dropped, so the view no longer calls back into the released activity.
    if (view2131231032 != null) {
      view2131231032.setOnClickListener(null);
      view2131231032 = null;
    }
    if (view2131231173 != null) {
      view2131231173.setOnClickListener(null);
      view2131231173 = null;
    }
    if (view2131231045 != null) {
      view2131231045.setOnClickListener(null);
      view2131231045 = null;
    }
  }
}
