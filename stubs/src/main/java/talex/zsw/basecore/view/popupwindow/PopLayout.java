// Stand-in for talex.zsw.basecore's PopLayout (the library is not served by any registry).
package talex.zsw.basecore.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** A PopupWindow showing the given layout (in a frame, so that its own size holds) below an anchor; a touch outside closes it. */
public class PopLayout extends PopupWindow {

    public PopLayout(Context context, int width, int height, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context)), width, height, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    /** Below the anchor, moved by x and y pixels (y is a float so dp2px results pass straight in). */
    public void show(View anchor, int x, float y) {
        showAsDropDown(anchor, x, Math.round(y));
    }
}
