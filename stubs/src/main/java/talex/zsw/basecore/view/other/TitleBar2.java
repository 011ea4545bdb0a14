// Stand-in for talex.zsw.basecore's TitleBar2 (the library is not served by any registry).
package talex.zsw.basecore.view.other;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar built in code: a back button on the left (finishes the activity unless another
 * listener is set), the title in the middle, and optional right-hand image buttons and text button.
 */
public class TitleBar2 extends RelativeLayout {
    private final TextView mBack;
    private final TextView mTitle;
    private final ImageView mIvRight;
    private final ImageView mIvRight2;
    private final TextView mTvRight;

    public TitleBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        int bar = dp(48);
        int pad = dp(12);
        setMinimumHeight(bar);

        mBack = new TextView(context);
        mBack.setId(View.generateViewId());
        mBack.setText("返回");
        mBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mBack.setTextColor(0xFF333333);
        mBack.setGravity(Gravity.CENTER);
        mBack.setPadding(pad, 0, pad, 0);
        LayoutParams lpBack = new LayoutParams(LayoutParams.WRAP_CONTENT, bar);
        lpBack.addRule(ALIGN_PARENT_LEFT);
        lpBack.addRule(CENTER_VERTICAL);
        addView(mBack, lpBack);
        mBack.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) activity.finish();
            }
        });

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(0xFF222222);
        mTitle.setSingleLine(true);
        mTitle.setGravity(Gravity.CENTER);
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, bar);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(mTitle, lpTitle);

        mIvRight = new ImageView(context);
        mIvRight.setId(View.generateViewId());
        mIvRight.setPadding(pad, pad, pad, pad);
        mIvRight.setVisibility(GONE);
        LayoutParams lpRight = new LayoutParams(bar, bar);
        lpRight.addRule(ALIGN_PARENT_RIGHT);
        lpRight.addRule(CENTER_VERTICAL);
        addView(mIvRight, lpRight);

        mIvRight2 = new ImageView(context);
        mIvRight2.setPadding(pad, pad, pad, pad);
        mIvRight2.setVisibility(GONE);
        LayoutParams lpRight2 = new LayoutParams(bar, bar);
        lpRight2.addRule(LEFT_OF, mIvRight.getId());
        lpRight2.addRule(CENTER_VERTICAL);
        addView(mIvRight2, lpRight2);

        mTvRight = new TextView(context);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvRight.setTextColor(0xFF333333);
        mTvRight.setGravity(Gravity.CENTER);
        mTvRight.setPadding(pad, 0, pad, 0);
        mTvRight.setVisibility(GONE);
        LayoutParams lpTvRight = new LayoutParams(LayoutParams.WRAP_CONTENT, bar);
        lpTvRight.addRule(ALIGN_PARENT_RIGHT);
        lpTvRight.addRule(CENTER_VERTICAL);
        addView(mTvRight, lpTvRight);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** Replaces the back button's default (finish the activity). */
    public void setBackOnclickListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    /** Shows the right-most image button. */
    public void setRightIV(int drawableRes, OnClickListener listener) {
        mIvRight.setImageResource(drawableRes);
        mIvRight.setOnClickListener(listener);
        mIvRight.setVisibility(VISIBLE);
    }

    /** Shows the second image button, left of the right-most one. */
    public void setRightIV2(int drawableRes, OnClickListener listener) {
        mIvRight2.setImageResource(drawableRes);
        mIvRight2.setOnClickListener(listener);
        mIvRight2.setVisibility(VISIBLE);
    }

    /** Shows the text button on the right. */
    public void setRightTV(String text, OnClickListener listener) {
        mTvRight.setText(text);
        mTvRight.setOnClickListener(listener);
        mTvRight.setVisibility(VISIBLE);
    }

    public ImageView getvIvRight() {
        return mIvRight;
    }

    private int dp(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
