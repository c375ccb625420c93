/*
 * Presets both pickers from the given epoch milliseconds in the default time zone. On the positive
 * button it rebuilds a Calendar from the pickers with seconds set to zero and passes its millis to
 * the listener. The dialog is its own listener for that button only, so the listener must be set
 * before the user confirms.
 */
package com.veldalor.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.veldalor.R;

import java.util.Calendar;

/**
 * 日期时间选择对话框：从给定时间起选年月日和时分，点确定后把所选时间（毫秒）交给监听者。
 */
public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private OnDateTimeSetListener mListener;

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }

    public DateTimePickerDialog(Context context, long date) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_datetime, null);
        mDatePicker = view.findViewById(R.id.datepicker);
        mTimePicker = view.findViewById(R.id.timepicker);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        mDatePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        mTimePicker.setIs24HourView(true);
        mTimePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        setView(view);
        setButton(BUTTON_POSITIVE, "确定", this);
        // The cast selects the OnClickListener overload, since a bare null would also fit the
        // Message one. A null listener only closes the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Calendar c = Calendar.getInstance();
        c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), 0);
        mListener.OnDateTimeSet(this, c.getTimeInMillis());
    }
}
