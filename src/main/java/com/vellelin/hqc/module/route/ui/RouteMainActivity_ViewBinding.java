/*
 * Connects clicks on the route screen to its activity. The constructor looks up fourteen views in
 * the source tree, keeps each one it finds in a field and forwards its clicks to the target: the
 * first four go to onViewClicked and the other ten to onViewItemsClicked. unbind undoes this by
 * dropping the target, detaching each stored view's listener and clearing its field. The
 * one-argument constructor uses the activity's window decor view as the source. Binding happens on
 * the UI thread, and each binding can be unbound only once.
 */
package com.vellelin.hqc.module.route.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vellelin.hqc.R;

public final class RouteMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the clicks; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private RouteMainActivity target;

  /**
   * Each view field holds a view found during binding so unbind can detach its listener; a field
   * stays null when its view is missing from the layout.
   */
  private View view2131231085;

  private View view2131231047;

  private View view2131231104;

  private View view2131231128;

  private View view2131231051;

  private View view2131231056;

  private View view2131231168;

  private View view2131231052;

  private View view2131231167;

  private View view2131231054;

  private View view2131231053;

  private View view2131231065;

  private View view2131231057;

  private View view2131231055;

  @UiThread
  public RouteMainActivity_ViewBinding(RouteMainActivity target) {
    // Searches the whole window, so a view anywhere in the activity's content can be bound; if the
    // content has not been set yet, the lookups return null and those views stay unbound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteMainActivity_ViewBinding(final RouteMainActivity target, View source) {
    this.target = target;

    // One lookup slot, reused for each id in turn.
    View view;
    view = source.findViewById(R.id.mIvTypeMore);
    // A missing view is skipped rather than treated as an error, so a layout without this control
    // still binds all the others.
    if (view != null) {
      view2131231085 = view;
      // ButterKnife's debouncing listener drops rapid repeat clicks; the clicked view is passed on
      // so onViewClicked can tell the four top-level controls apart.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIvCloseType);
    if (view != null) {
      view2131231047 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mLLTypeDetail);
    if (view != null) {
      view2131231104 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mBtnPay);
    if (view != null) {
      view2131231128 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // From here on every view forwards to onViewItemsClicked, which gets the clicked view and must
    // tell the ten item controls apart by it.
    view = source.findViewById(R.id.mIvItemClose);
    if (view != null) {
      view2131231051 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewItemsClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIvItemStar);
    if (view != null) {
      view2131231056 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewItemsClicked(p0);
        }
      });
    }
    // The star icon and its text label are bound separately but reach the same handler, each
    // passing its own view; the comment icon and label below work the same way.
    view = source.findViewById(R.id.mTvItemStar);
    if (view != null) {
      view2131231168 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewItemsClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIvItemComment);
    if (view != null) {
      view2131231052 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewItemsClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mTvItemComment);
    if (view != null) {
      view2131231167 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewItemsClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIvItemShare);
    if (view != null) {
      view2131231054 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewItemsClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIvItemMore);
    if (view != null) {
      view2131231053 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewItemsClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIvSelect);
    if (view != null) {
      view2131231065 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewItemsClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIvLocation);
    if (view != null) {
      view2131231057 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewItemsClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.mIvItemShow);
    if (view != null) {
      view2131231055 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewItemsClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the check and the clearing act on the same value.
    RouteMainActivity target = this.target;
    // A second call throws, so each binding can be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked released before its views are cleaned up.
    this.target = null;

    // Views that were absent at bind time are null here and have no listener to detach.
    if (view2131231085 != null) {
      // Removing the listener drops the anonymous class's hidden reference to the activity, so
      // this view no longer keeps the activity reachable.
      view2131231085.setOnClickListener(null);
      view2131231085 = null;
    }
    if (view2131231047 != null) {
      view2131231047.setOnClickListener(null);
      view2131231047 = null;
    }
    if (view2131231104 != null) {
      view2131231104.setOnClickListener(null);
      view2131231104 = null;
    }
    if (view2131231128 != null) {
      view2131231128.setOnClickListener(null);
      view2131231128 = null;
    }
    if (view2131231051 != null) {
      view2131231051.setOnClickListener(null);
      view2131231051 = null;
    }
    if (view2131231056 != null) {
      view2131231056.setOnClickListener(null);
      view2131231056 = null;
    }
    if (view2131231168 != null) {
      view2131231168.setOnClickListener(null);
      view2131231168 = null;
    }
    if (view2131231052 != null) {
      view2131231052.setOnClickListener(null);
      view2131231052 = null;
    }
    if (view2131231167 != null) {
      view2131231167.setOnClickListener(null);
      view2131231167 = null;
    }
    if (view2131231054 != null) {
      view2131231054.setOnClickListener(null);
      view2131231054 = null;
    }
    if (view2131231053 != null) {
      view2131231053.setOnClickListener(null);
      view2131231053 = null;
    }
    if (view2131231065 != null) {
      view2131231065.setOnClickListener(null);
      view2131231065 = null;
    }
    if (view2131231057 != null) {
      view2131231057.setOnClickListener(null);
      view2131231057 = null;
    }
    if (view2131231055 != null) {
      view2131231055.setOnClickListener(null);
      view2131231055 = null;
    }
  }
}
