// Stand-in for talex.zsw.basecore's SampleHeader (the library is not served by any registry).
package talex.zsw.basecore.view.recyleview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The "no data" view of a list, of the given size (a size of 0 or less fills the parent). */
public class SampleHeader extends RelativeLayout {
    public SampleHeader(Context context, int width, int height) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(context);
        text.setText("暂无数据");
        text.setTextColor(0xFF999999);
        text.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(text, lp);
    }
}
