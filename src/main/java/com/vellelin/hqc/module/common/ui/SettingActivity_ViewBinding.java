/*
 * Connects six settings rows (mTvAbout, mTvServer, mTvPrivacy, mLLClean, mTvExit, mTvUpdate) to
 * the activity's single onViewClicked method, and releases them on unbind. For each id found under
 * the source view, the constructor keeps the view in its own field and attaches a
 * DebouncingOnClickListener that forwards the clicked view, so onViewClicked has to branch on the
 * view's id. Ids that are not in the layout are silently skipped. unbind throws if it was already
 * called, then clears the target and every listener that was attached.
 */
package com.vellelin.hqc.module.common.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

public final class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131231138;

  private View view2131231193;

  private View view2131231187;

  private View view2131231078;

  private View view2131231163;

  private View view2131231207;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks views up from the window's decor view, so this must run after the activity's content
    // layout is in place; otherwise no listeners are attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.mTvAbout);
    // The null check makes each row optional. A layout without a given id simply leaves that field
    // null and that row without a click handler.
    if (view != null) {
      view2131231138 = view;
      // DebouncingOnClickListener filters rapid repeat taps, so one quick double tap on a row such
      // as mTvExit reaches onViewClicked once, not twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvServer);
    if (view != null) {
      view2131231193 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvPrivacy);
    if (view != null) {
      view2131231187 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mLLClean);
    if (view != null) {
      view2131231078 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvExit);
    if (view != null) {
      view2131231163 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvUpdate);
    if (view != null) {
      view2131231207 = view;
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
    // Guards against a second call: once target has been cleared, calling unbind again raises
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each stored view has its listener removed and its reference dropped. Fields left null by a
    // failed lookup in the constructor are skipped by these checks.
    if (view2131231138 != null) {
      view2131231138.setOnClickListener(null);
      view2131231138 = null;
    }
    if (view2131231193 != null) {
      view2131231193.setOnClickListener(null);
      view2131231193 = null;
    }
    if (view2131231187 != null) {
      view2131231187.setOnClickListener(null);
      view2131231187 = null;
    }
    if (view2131231078 != null) {
      view2131231078.setOnClickListener(null);
      view2131231078 = null;
    }
    if (view2131231163 != null) {
      view2131231163.setOnClickListener(null);
      view2131231163 = null;
    }
    if (view2131231207 != null) {
      view2131231207.setOnClickListener(null);
      view2131231207 = null;
    }
  }
}
