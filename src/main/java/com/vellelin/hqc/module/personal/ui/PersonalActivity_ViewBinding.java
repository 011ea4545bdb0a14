/*
 * Attaches click handling to eleven views of PersonalActivity and detaches it again. The
 * two-argument constructor searches the given source view for each id, installs a
 * DebouncingOnClickListener on every view it finds and stores that view in a matching field.
 * unbind then clears listeners and fields for exactly the stored views. Binding happens on the UI
 * thread after the layout is inflated, and unbind may run only once.
 */
package com.vellelin.hqc.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

/**
 * Click bindings for PersonalActivity. All eleven entries send their clicks to the same
 * onViewClicked, which tells them apart by view id.
 */
public final class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its null state is how unbind detects a repeated
   * call.
   */
  private PersonalActivity target;

  /**
   * Each view field records that a listener was installed on it, so unbind touches only those; it
   * stays null when the layout lacks the id.
   */
  private View view_mIvBack;

  private View view_mIvSetting;

  private View view_mLLInfo;

  private View view_mTvConsult;

  private View view_mTvCommunity;

  private View view_mIT1;

  private View view_mIT2;

  private View view_mIT3;

  private View view_mIT4;

  private View view_mTvCollect;

  private View view_mTvComment;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the decor view as source, covering the entire window including the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    // The listeners below capture the final parameter target, not this field, so they keep the
    // activity reachable until their own listener is removed.
    this.target = target;

    View view;
    view = source.findViewById(R.id.mIvBack);
    // An id missing from the layout is tolerated: the block is skipped and no exception is raised.
    if (view != null) {
      view_mIvBack = view;
      // The debouncing listener lets one click through and ignores further clicks until it
      // re-enables itself on the main thread, so rapid repeats on mIvBack collapse into one call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIvSetting);
    if (view != null) {
      view_mIvSetting = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mLLInfo);
    if (view != null) {
      view_mLLInfo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvConsult);
    if (view != null) {
      view_mTvConsult = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvCommunity);
    if (view != null) {
      view_mTvCommunity = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // mIT1 to mIT4 follow the same pattern as every other entry; only their ids tell them apart
    // inside onViewClicked.
    view = source.findViewById(R.id.mIT1);
    if (view != null) {
      view_mIT1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIT2);
    if (view != null) {
      view_mIT2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIT3);
    if (view != null) {
      view_mIT3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIT4);
    if (view != null) {
      view_mIT4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvCollect);
    if (view != null) {
      view_mTvCollect = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvComment);
    if (view != null) {
      view_mTvComment = view;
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
    // Fails with IllegalStateException when called after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (view_mIvBack != null) {
      // Removing the listener drops its captured reference to the activity, so the view no longer
      // keeps the activity alive.
      view_mIvBack.setOnClickListener(null);
      // Dropping the field lets the view be collected independently of this binding object.
      view_mIvBack = null;
    }
    if (view_mIvSetting != null) {
      view_mIvSetting.setOnClickListener(null);
      view_mIvSetting = null;
    }
    if (view_mLLInfo != null) {
      view_mLLInfo.setOnClickListener(null);
      view_mLLInfo = null;
    }
    if (view_mTvConsult != null) {
      view_mTvConsult.setOnClickListener(null);
      view_mTvConsult = null;
    }
    if (view_mTvCommunity != null) {
      view_mTvCommunity.setOnClickListener(null);
      view_mTvCommunity = null;
    }
    if (view_mIT1 != null) {
      view_mIT1.setOnClickListener(null);
      view_mIT1 = null;
    }
    if (view_mIT2 != null) {
      view_mIT2.setOnClickListener(null);
      view_mIT2 = null;
    }
    if (view_mIT3 != null) {
      view_mIT3.setOnClickListener(null);
      view_mIT3 = null;
    }
    if (view_mIT4 != null) {
      view_mIT4.setOnClickListener(null);
      view_mIT4 = null;
    }
    if (view_mTvCollect != null) {
      view_mTvCollect.setOnClickListener(null);
      view_mTvCollect = null;
    }
    if (view_mTvComment != null) {
      view_mTvComment.setOnClickListener(null);
      view_mTvComment = null;
    }
  }
}
