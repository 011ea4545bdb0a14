// Stand-in for talex.zsw.basecore's SweetAlertDialog (the library is not served by any registry).
package talex.zsw.basecore.view.dialog.sweetalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * An alert dialog of a type (normal, error, success, warning, progress) with a title, a content text
 * and confirm / cancel buttons, all built in code. A confirm or cancel without a listener dismisses.
 * The cancel button shows once a cancel text or cancel listener is set (or showCancelButton(true)).
 * The progress type shows a spinner and no buttons.
 */
public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private int mAlertType;
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    private String mCancelText;
    private Boolean mShowCancel;
    private OnSweetClickListener mConfirmListener;
    private OnSweetClickListener mCancelListener;

    private final View mTypeBar;
    private final ProgressBar mProgress;
    private final TextView mTitle;
    private final TextView mContent;
    private final LinearLayout mButtons;
    private final Button mConfirm;
    private final Button mCancel;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlertType = alertType;
        int pad = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(dp(260));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackground(bg);

        // The alert type is shown only as a coloured bar in this stub, while the
        // sweet-alert-dialog library draws an animated icon for the error, success and warning
        // types.
        mTypeBar = new View(context);
        root.addView(mTypeBar, new LinearLayout.LayoutParams(dp(48), dp(4)));
        mProgress = new ProgressBar(context);
        root.addView(mProgress, new LinearLayout.LayoutParams(dp(48), dp(48)));

        mTitle = new TextView(context);
        mTitle.setTextColor(0xFF333333);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(0, pad / 2, 0, 0);
        root.addView(mTitle, new LinearLayout.LayoutParams(-1, -2));

        mContent = new TextView(context);
        mContent.setTextColor(0xFF666666);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(0, pad / 2, 0, 0);
        root.addView(mContent, new LinearLayout.LayoutParams(-1, -2));

        mButtons = new LinearLayout(context);
        mButtons.setOrientation(LinearLayout.HORIZONTAL);
        mButtons.setGravity(Gravity.CENTER);
        mButtons.setPadding(0, pad, 0, 0);
        mCancel = new Button(context);
        mConfirm = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1);
        lp.setMargins(pad / 4, 0, pad / 4, 0);
        mButtons.addView(mCancel, lp);
        mButtons.addView(mConfirm, new LinearLayout.LayoutParams(lp));
        root.addView(mButtons, new LinearLayout.LayoutParams(-1, -2));

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mConfirmListener != null) mConfirmListener.onClick(SweetAlertDialog.this);
                else dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mCancelListener != null) mCancelListener.onClick(SweetAlertDialog.this);
                else dismiss();
            }
        });

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        refresh();
    }

    public int getAlerType() {
        return mAlertType;
    }

    /** Turns the dialog (showing or not) into another type, keeping its texts and listeners. */
    public void changeAlertType(int alertType) {
        mAlertType = alertType;
        refresh();
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mShowCancel = show;
        refresh();
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelListener = listener;
        refresh();
        return this;
    }

    /**
     * This stub closes the dialog at once, while the sweet-alert-dialog library plays a closing
     * animation before it dismisses.
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    private void refresh() {
        mTitle.setText(mTitleText);
        mTitle.setVisibility(TextUtils.isEmpty(mTitleText) ? View.GONE : View.VISIBLE);
        mContent.setText(mContentText);
        mContent.setVisibility(TextUtils.isEmpty(mContentText) ? View.GONE : View.VISIBLE);
        mConfirm.setText(TextUtils.isEmpty(mConfirmText) ? "确定" : mConfirmText);
        mCancel.setText(TextUtils.isEmpty(mCancelText) ? "取消" : mCancelText);
        boolean showCancel = mShowCancel != null ? mShowCancel : (!TextUtils.isEmpty(mCancelText) || mCancelListener != null);
        mCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        boolean progress = mAlertType == PROGRESS_TYPE;
        mProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
        mButtons.setVisibility(progress ? View.GONE : View.VISIBLE);
        int color;
        switch (mAlertType) {
            case ERROR_TYPE: color = 0xFFD32F2F; break;
            case SUCCESS_TYPE: color = 0xFF388E3C; break;
            case WARNING_TYPE: color = 0xFFF57C00; break;
            default: color = 0xFF1976D2; break;
        }
        mTypeBar.setBackgroundColor(color);
        mTypeBar.setVisibility(progress ? View.GONE : View.VISIBLE);
    }

    private int dp(float dp) {
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }
}
