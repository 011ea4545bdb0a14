/*
 * Connects five entries of InfoActivity to its onViewClicked. Each id is looked up in the source
 * view; a found view gets a DebouncingOnClickListener and is stored so unbind can detach it, and a
 * missing one is skipped. When the one-argument constructor reads the decor view, binding must
 * follow setContentView.
 */
package com.vellelin.hqc.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

/**
 * Click bindings for InfoActivity: every control of its @OnClick goes to onViewClicked.
 */
public final class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  /**
   * Each view field is non-null only when its id was found, and unbind sets it back to null.
   */
  private View view_mLLBirthday;

  private View view_mLLName;

  private View view_mLLPhoto;

  private View view_mTvPhone;

  private View view_mTvPhotoTips;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.mLLBirthday);
    if (view != null) {
      view_mLLBirthday = view;
      // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
      // thread, so a rapid double tap on mLLBirthday reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The anonymous class holds the activity through the captured parameter, which is why
          // unbind must clear the listener and not only the target field.
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mLLName);
    if (view != null) {
      view_mLLName = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mLLPhoto);
    if (view != null) {
      view_mLLPhoto = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvPhone);
    if (view != null) {
      view_mTvPhone = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvPhotoTips);
    if (view != null) {
      view_mTvPhotoTips = view;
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
    // Nulling target first marks the binding as cleared, so any later unbind throws
    // IllegalStateException.
    target = null;

    if (view_mLLBirthday != null) {
      view_mLLBirthday.setOnClickListener(null);
      view_mLLBirthday = null;
    }
    if (view_mLLName != null) {
      view_mLLName.setOnClickListener(null);
      view_mLLName = null;
    }
    if (view_mLLPhoto != null) {
      view_mLLPhoto.setOnClickListener(null);
      view_mLLPhoto = null;
    }
    if (view_mTvPhone != null) {
      view_mTvPhone.setOnClickListener(null);
      view_mTvPhone = null;
    }
    if (view_mTvPhotoTips != null) {
      view_mTvPhotoTips.setOnClickListener(null);
      view_mTvPhotoTips = null;
    }
  }
}
