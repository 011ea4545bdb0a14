/*
 * Connects eleven clickable views of MainActivity to its single onViewClicked(View) handler and
 * later detaches them. The constructor looks up each id under a root view, wraps the handler in a
 * DebouncingOnClickListener and keeps the found view in a field. unbind removes those listeners
 * and clears the fields and the target. An id missing from the layout is skipped, so its field
 * stays null. A binding can be unbound only once; a second unbind throws IllegalStateException.
 */
package com.vellelin.hqc.module.main.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

public final class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives clicks; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  /**
   * Each view field is non-null only if its id was found, and it is the reference unbind uses to
   * remove that view's listener.
   */
  private View mTvLineView;

  private View mIvSearchView;

  private View mTvMainView;

  private View mIvPersonalView;

  private View mTvProductView;

  private View mTvCommunityView;

  private View mTvDestinationView;

  private View mIvSearchClearView;

  private View mIvSelectView;

  private View mTvToTopView;

  private View mIvMoreView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Using the window's decor view as the root makes the lookup cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findViewById returns null when the layout lacks the id; the null check lets binding continue
    // with the remaining ids.
    view = source.findViewById(R.id.mTvLine);
    if (view != null) {
      // The debouncing listener drops further clicks, on this or any other debounced view, until a
      // posted re-enable step has run on the main thread, so a double tap fires once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every view shares this handler, so onViewClicked must tell the views apart from p0
          // itself.
          target.onViewClicked(p0);
        }
      });
      mTvLineView = view;
    }
    view = source.findViewById(R.id.mIvSearch);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mIvSearchView = view;
    }
    view = source.findViewById(R.id.mTvMain);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mTvMainView = view;
    }
    view = source.findViewById(R.id.mIvPersonal);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mIvPersonalView = view;
    }
    view = source.findViewById(R.id.mTvProduct);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mTvProductView = view;
    }
    view = source.findViewById(R.id.mTvCommunity);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mTvCommunityView = view;
    }
    view = source.findViewById(R.id.mTvDestination);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mTvDestinationView = view;
    }
    view = source.findViewById(R.id.mIvSearchClear);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mIvSearchClearView = view;
    }
    view = source.findViewById(R.id.mIvSelect);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mIvSelectView = view;
    }
    view = source.findViewById(R.id.mTvToTop);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mTvToTopView = view;
    }
    view = source.findViewById(R.id.mIvMore);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      mIvMoreView = view;
    }
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before any listener is removed, so
    // the object counts as unbound from this point on.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A listener is removed only where one was attached; nulling the field drops the binding's
    // reference to the layout view.
    if (mTvLineView != null) {
      mTvLineView.setOnClickListener(null);
      mTvLineView = null;
    }
    if (mIvSearchView != null) {
      mIvSearchView.setOnClickListener(null);
      mIvSearchView = null;
    }
    if (mTvMainView != null) {
      mTvMainView.setOnClickListener(null);
      mTvMainView = null;
    }
    if (mIvPersonalView != null) {
      mIvPersonalView.setOnClickListener(null);
      mIvPersonalView = null;
    }
    if (mTvProductView != null) {
      mTvProductView.setOnClickListener(null);
      mTvProductView = null;
    }
    if (mTvCommunityView != null) {
      mTvCommunityView.setOnClickListener(null);
      mTvCommunityView = null;
    }
    if (mTvDestinationView != null) {
      mTvDestinationView.setOnClickListener(null);
      mTvDestinationView = null;
    }
    if (mIvSearchClearView != null) {
      mIvSearchClearView.setOnClickListener(null);
      mIvSearchClearView = null;
    }
    if (mIvSelectView != null) {
      mIvSelectView.setOnClickListener(null);
      mIvSelectView = null;
    }
    if (mTvToTopView != null) {
      mTvToTopView.setOnClickListener(null);
      mTvToTopView = null;
    }
    // This is the last of the eleven; after it every view field and the target are null.
    if (mIvMoreView != null) {
      mIvMoreView.setOnClickListener(null);
      mIvMoreView = null;
    }
  }
}
