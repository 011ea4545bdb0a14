/*
 * Adds a clear button to an edit field: init loads a mutable copy of a system cancel icon sized
 * from the text size, and both a TextWatcher and focus changes call updateClearButton to put it
 * into or take it out of the end compound-drawable slot. onTouchEvent treats a finger lifted
 * inside that drawable's strip as a tap on the button, empties the text and notifies the listener.
 */
package com.vellelin.hqc.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear button at its end, shown while it has focus and text. Tapping the
 * button empties the text and tells the ClearTextListener.
 */
public class ClearEditText2 extends AppCompatEditText {

    public interface ClearTextListener {
        void onClear();
    }

    private Drawable mClearDrawable;
    private ClearTextListener mClearTextListener;

    public ClearEditText2(Context context) {
        super(context);
        init();
    }

    public ClearEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel).mutate();
        // The icon is a square 1.2 times the text size; a 40px text size gives 48×48 bounds, which
        // setCompoundDrawables uses as they are.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearButton();
    }

    public void setClearTextListener(ClearTextListener listener) {
        mClearTextListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        // Returns early while mClearDrawable is still unset, that is for any call before init has
        // run.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // Only the end slot (index 2) is swapped; the start, top and bottom drawables are passed
        // back unchanged.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The strip spans from the end of the text area (width minus total right padding, which
        // includes the drawable and its padding) to the inner edge of the plain right padding;
        // only ACTION_UP is tested, so down and move events still reach the superclass.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            if (mClearTextListener != null) {
                mClearTextListener.onClear();
            }
            // Consuming the up event keeps the superclass from also handling it as a tap on the
            // text.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
