// Stand-in for talex.zsw.basecore's RichText (the library is not served by any registry).
package talex.zsw.basecore.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView (the app only names it in a layout). */
public class RichText extends TextView {
    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
