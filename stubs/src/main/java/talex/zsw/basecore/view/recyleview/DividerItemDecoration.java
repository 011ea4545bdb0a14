// Stand-in for talex.zsw.basecore's DividerItemDecoration (the library is not served by any registry).
package talex.zsw.basecore.view.recyleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import talex.zsw.basecore.util.Tool;

/**
 * A divider after each item of a linear list: below items for VERTICAL (1), right of items for
 * HORIZONTAL (0). The resource is a colour (isColor) or a drawable; the height is in pixels
 * (1dp by default). showLastLine false leaves the last item without divider.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mHeight;
    private final boolean mShowLastLine;
    private final Paint mPaint;
    private final Drawable mDrawable;

    public DividerItemDecoration(int orientation, int colorRes) {
        this(Tool.getContext(), orientation, colorRes,
                Math.max(1, Math.round(Tool.getContext().getResources().getDisplayMetrics().density)), true, true);
    }

    public DividerItemDecoration(Context context, int orientation, int res, int height, boolean isColor) {
        this(context, orientation, res, height, isColor, true);
    }

    public DividerItemDecoration(Context context, int orientation, int res, int height, boolean isColor, boolean showLastLine) {
        mOrientation = orientation;
        mHeight = height;
        mShowLastLine = showLastLine;
        if (isColor) {
            mPaint = new Paint();
            mPaint.setColor(ContextCompat.getColor(context, res));
            mDrawable = null;
        } else {
            mPaint = null;
            mDrawable = ContextCompat.getDrawable(context, res);
        }
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        if (mShowLastLine) return true;
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || position != adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == 0) {
            outRect.set(0, 0, mHeight, 0);
        } else {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mHeight <= 0) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top, right, bottom;
            if (mOrientation == 0) {
                left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                right = left + mHeight;
                top = child.getTop();
                bottom = child.getBottom();
            } else {
                left = child.getLeft();
                right = child.getRight();
                top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                bottom = top + mHeight;
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            } else if (mDrawable != null) {
                mDrawable.setBounds(left, top, right, bottom);
                mDrawable.draw(c);
            }
        }
    }
}
