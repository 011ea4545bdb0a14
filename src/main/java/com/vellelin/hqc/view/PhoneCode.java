/*
 * Builds a code entry from a row of CODE_LENGTH equal-width boxes with a transparent, number-only
 * EditText stacked on top of them. The field receives the typing, and its afterTextChanged hook
 * redraws the boxes through showCode before calling the listener. showCode writes one character
 * per box and outlines the box where the next digit will go in the highlight colour. showSoftInput
 * focuses the hidden field and asks the input method to open.
 */
package com.vellelin.hqc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry of the SMS code: one box per digit over a hidden number field. Every change calls
 * OnInputListener.onInput(); once all CODE_LENGTH digits are in, onSucess(code) gets the code.
 */
public class PhoneCode extends FrameLayout {

    public static final int CODE_LENGTH = 6;

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }

    /**
     * COLOR_BOX outlines every box except the one at the next input position, which gets
     * COLOR_CURRENT.
     */
    private static final int COLOR_BOX = Color.parseColor("#CCCCCC");
    private static final int COLOR_CURRENT = Color.parseColor("#FF8A00");

    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private final EditText mEditText;
    private OnInputListener mListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // Width 0 with weight 1 splits the row equally among the boxes; they are 48dp high,
            // the same height the field is given below.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            lp.leftMargin = lp.rightMargin = (int) (4 * density);
            row.addView(box, lp);
            mBoxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The field lies over the boxes and takes the taps and the keyboard, but shows nothing.
        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at CODE_LENGTH, so a further digit is dropped rather
        // than entered past the last box.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // With long click off, pressing and holding the field starts no text selection.
        mEditText.setLongClickable(false);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, deletions included, so the boxes and the highlight always
                // follow the current text.
                showCode(s.toString());
                if (mListener != null) {
                    mListener.onInput();
                    // onSucess comes after onInput on each change that leaves the text at full
                    // length, which with the filter is whenever the sixth digit is entered.
                    if (s.length() == CODE_LENGTH) {
                        mListener.onSucess(s.toString());
                    }
                }
            }
        });
        // Draws the empty state, with the highlight on the first box.
        showCode("");
    }

    private void showCode(String code) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < CODE_LENGTH; i++) {
            mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // A new GradientDrawable is made for each box on each call, so no two boxes share a
            // drawable whose stroke colour changes.
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(4 * density);
            // The box at index code.length() is the next to fill: with "123" typed, index 3 (the
            // fourth box) is highlighted, and with all six typed no index matches, so none is. The
            // stroke is 1dp wide but at least 1px.
            border.setStroke((int) Math.max(1, density), i == code.length() ? COLOR_CURRENT : COLOR_BOX);
            mBoxes[i].setBackground(border);
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    /**
     * Focuses the code field and opens the number keyboard.
     */
    public void showSoftInput() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; then the field is still focused but no keyboard is
        // requested.
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
