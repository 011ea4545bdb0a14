// Stand-in for talex.zsw.basecore's RxDialogEditSureCancel (the library is not served by any registry).
package talex.zsw.basecore.view.dialog.rxdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title, an input field and sure / cancel buttons; cancel dismisses. */
public class RxDialogEditSureCancel extends Dialog {
    private final TextView mTitle;
    private final EditText mEditText;
    private final Button mSure;

    public RxDialogEditSureCancel(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(mTitle, new LinearLayout.LayoutParams(-1, -2));

        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        root.addView(mEditText, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        mSure = new Button(context);
        mSure.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(mSure, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setSureListener(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }

    public EditText getEditText() {
        return mEditText;
    }
}
