// Stand-in for talex.zsw.basecore's SlideDateTimePicker (the library is not served by any registry).
package talex.zsw.basecore.view.other.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker dialog (then a time picker when showTime is set) shown as a DialogFragment; the
 * listener gets the picked Date. The title bar uses the theme colour as background and the title
 * colour for its text; the buttons use the theme colour.
 */
public class SlideDateTimePicker {
    private final FragmentManager mFragmentManager;
    private final SlideDateTimeListener mListener;
    private final Date mInitialDate;
    private final Date mMaxDate;
    private final int mThemeColor;
    private final int mTitleColor;
    private final boolean mShowTime;

    private SlideDateTimePicker(Builder b) {
        mFragmentManager = b.fragmentManager;
        mListener = b.listener;
        mInitialDate = b.initialDate;
        mMaxDate = b.maxDate;
        mThemeColor = b.themeColor;
        mTitleColor = b.titleColor;
        mShowTime = b.showTime;
    }

    public void show() {
        PickerFragment fragment = new PickerFragment();
        fragment.picker = this;
        fragment.show(mFragmentManager, "SlideDateTimePicker");
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date maxDate;
        private int themeColor;
        private int titleColor;
        private boolean showTime = true;

        public Builder(FragmentManager fm) {
            fragmentManager = fm;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date date) {
            initialDate = date;
            return this;
        }

        public Builder setMaxDate(Date date) {
            maxDate = date;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setShowTime(boolean show) {
            showTime = show;
            return this;
        }

        /** The day column is always shown by this picker. */
        public Builder setShowDay(boolean show) {
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    /** Hosts the dialogs; kept across configuration changes. */
    public static class PickerFragment extends DialogFragment {
        SlideDateTimePicker picker;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (picker == null) dismissAllowingStateLoss();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            if (picker != null && picker.mInitialDate != null) c.setTime(picker.mInitialDate);
            final DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    c.set(year, month, dayOfMonth);
                    if (picker.mShowTime) pickTime(c);
                    else if (picker.mListener != null) picker.mListener.onDateTimeSet(c.getTime());
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            if (picker == null) return dialog;
            if (picker.mMaxDate != null) dialog.getDatePicker().setMaxDate(picker.mMaxDate.getTime());
            TextView title = new TextView(getActivity());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            title.setPadding(pad, pad, pad, pad);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setText(picker.mShowTime ? "选择日期和时间" : "选择日期");
            if (picker.mThemeColor != 0) title.setBackgroundColor(picker.mThemeColor);
            if (picker.mTitleColor != 0) title.setTextColor(picker.mTitleColor);
            dialog.setCustomTitle(title);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override public void onShow(DialogInterface d) {
                    if (picker.mThemeColor == 0) return;
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(picker.mThemeColor);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(picker.mThemeColor);
                }
            });
            return dialog;
        }

        private void pickTime(final Calendar c) {
            final SlideDateTimeListener listener = picker.mListener;
            new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    c.set(Calendar.MINUTE, minute);
                    if (listener != null) listener.onDateTimeSet(c.getTime());
                }
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
        }
    }
}
