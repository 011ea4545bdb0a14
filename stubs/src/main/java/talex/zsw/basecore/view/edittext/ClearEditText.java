// Stand-in for talex.zsw.basecore's ClearEditText (the library is not served by any registry).
package talex.zsw.basecore.view.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its end, shown while it has focus and text; tapping it empties
 * the field. The AfterTextChangedListener hears the text after every change.
 */
public class ClearEditText extends EditText {
    public interface AfterTextChangedListener {
        void onChanged(String s);
    }

    private final Drawable mClear;
    private AfterTextChangedListener mListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (getTextSize() * 1.2f);
        mClear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                updateClearButton();
                if (mListener != null) mListener.onChanged(s.toString());
            }
        });
        updateClearButton();
    }

    public void setAfterChangedListener(AfterTextChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
