package com.vellelin.hqc.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The home screen's sheet: its children move down and up together as one panel.
 * <ul>
 * <li>CLOSED: the panel sits at the top (offset 0) and covers the layout.</li>
 * <li>OPENED: the panel is moved down by trueMaxOffset, so only its top
 * (layout height − trueMaxOffset) shows at the bottom and the views under the layout are
 * reachable above it.</li>
 * <li>EXIT: the panel is moved down by trueExitOffset (reported as OPENED when it equals
 * trueMaxOffset).</li>
 * </ul>
 * The panel can be dragged between these positions; it is pulled down from CLOSED only when the
 * touched content cannot scroll up any more. On release it settles on the nearest position (or
 * the next one in the fling's direction). Progress runs from 0 (closed) to 1 (opened).
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /** currentProgress: 0 closed … 1 opened (above 1 between opened and exit). */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        /** top: how far the panel's top is below the layout's top, in pixels. */
        void onChildScroll(int top);
    }

    private float trueMaxOffset;
    private float trueExitOffset;

    private int mOffset;
    private OnScrollChangedListener mListener;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private boolean mDragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so only fast flings jump to the next position; slower
        // releases settle on the nearest.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public float getTrueMaxOffset() {
        return trueMaxOffset;
    }

    /** The panel's offset from the top when OPENED, in pixels. */
    public void setTrueMaxOffset(float trueMaxOffset) {
        this.trueMaxOffset = trueMaxOffset;
    }

    public float getTrueExitOffset() {
        return trueExitOffset;
    }

    /** The panel's offset from the top at EXIT, in pixels. */
    public void setTrueExitOffset(float trueExitOffset) {
        this.trueExitOffset = trueExitOffset;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    public void setToOpen() {
        smoothTo((int) trueMaxOffset);
    }

    public void setToClosed() {
        smoothTo(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts above the panel belongs to the views under this layout.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < mOffset) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // Touching a moving panel stops it and starts a drag at once, taking the gesture
                // from the children.
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.cancel();
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mDragging && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // A drag starts if the panel is already lowered, or on a downward pull where
                    // the touched content cannot scroll up; otherwise the content scrolls.
                    if (mOffset > 0 || (dy > 0 && !canScrollUpAt(this, mDownX, mDownY))) {
                        mDragging = true;
                        // Dragging restarts from here so the panel doesn't jump by the slop
                        // distance.
                        mDownY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // This is reached when no child took the down; claiming it brings the rest of the
                // gesture here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                if (mDragging) {
                    int reach = (int) Math.max(trueMaxOffset, trueExitOffset);
                    // The offset follows the finger from mDownOffset, clamped to
                    // 0…max(trueMaxOffset, trueExitOffset).
                    setOffset(Math.max(0, Math.min(reach, mDownOffset + (int) (ev.getY() - mDownY))));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The velocity is in pixels per second; positive means downward.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                // The tracker is released here; trackVelocity obtains a new one at the next touch.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                smoothTo(settleTarget(velocity));
                return true;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        // This drops the movements of the previous gesture, then re-adds the down that
        // trackVelocity just recorded.
        mVelocityTracker.clear();
        mVelocityTracker.addMovement(ev);
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDownOffset = mOffset;
        mDragging = false;
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    /** The nearest position, or the next one in the direction of a fling. */
    private int settleTarget(float velocity) {
        // The positions are ascending when trueMaxOffset ≥ 0. E.g. with 0, 800, 1200 and offset
        // 500, a fling down gives 800, a fling up gives 0 and a slow release gives 800. A tie
        // keeps the lower position, so offset 400 settles on 0.
        int[] positions = {0, (int) trueMaxOffset, (int) Math.max(trueMaxOffset, trueExitOffset)};
        if (velocity > mMinFlingVelocity) {
            for (int position : positions) {
                if (position > mOffset) return position;
            }
            return positions[2];
        }
        if (velocity < -mMinFlingVelocity) {
            for (int i = positions.length - 1; i >= 0; i--) {
                if (positions[i] < mOffset) return positions[i];
            }
            return 0;
        }
        int nearest = 0;
        for (int position : positions) {
            if (Math.abs(position - mOffset) < Math.abs(nearest - mOffset)) nearest = position;
        }
        return nearest;
    }

    /** Whether a view under (x, y) of the group can still scroll its content up. */
    private static boolean canScrollUpAt(ViewGroup group, float x, float y) {
        // The topmost child is checked first. The point is shifted into each child's coordinates,
        // scroll included, and nested groups are searched too.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            float cx = x + group.getScrollX() - child.getLeft();
            float cy = y + group.getScrollY() - child.getTop();
            if (cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) continue;
            if (child.canScrollVertically(-1)) return true;
            if (child instanceof ViewGroup && canScrollUpAt((ViewGroup) child, cx, cy)) return true;
        }
        return false;
    }

    private void smoothTo(final int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // There is nothing to animate, so the status is reported at once.
        if (target == mOffset) {
            finish(target);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        // The duration is 150ms plus 1ms per 4px, at most 400ms: 400px take 250ms and 1000px take
        // 400ms.
        mAnimator.setDuration(Math.min(400, 150 + Math.abs(target - mOffset) / 4));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Animator calls onAnimationEnd after a cancel too. This flag keeps a replaced or
            // interrupted animation from reporting a status.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    finish(target);
                }
            }
        });
        mAnimator.start();
    }

    private void finish(int target) {
        Status status;
        if (target == 0) {
            status = Status.CLOSED;
        } else if (target == (int) trueExitOffset && trueExitOffset != trueMaxOffset) {
            status = Status.EXIT;
        } else {
            status = Status.OPENED;
        }
        if (mListener != null) {
            mListener.onScrollFinished(status);
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // A negative scroll draws the children lower by offset.
        scrollTo(0, -offset);
        if (mListener != null) {
            // E.g. 400 of 800 gives 0.5 and 1200 of 800 gives 1.5; without a positive
            // trueMaxOffset it is just 0 or 1.
            float progress = trueMaxOffset > 0 ? offset / trueMaxOffset : (offset > 0 ? 1 : 0);
            mListener.onScrollProgressChanged(progress);
            mListener.onChildScroll(offset);
        }
    }
}
