// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView 4.x, unserved library): a dialog
// with 取消/确定 and the platform's date and/or time spinners, as the builder's type asks (seconds are not
// offered and come back as 0).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.melveren.cm.R;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final LinearLayout contentContainer;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(TimePickerBuilder builder) {
        this.options = builder;
        Context context = new android.view.ContextThemeWrapper(builder.context, android.R.style.Theme_Holo_Light);

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(R.string.pickerview_cancel);
        cancel.setOnClickListener(v -> {
            if (options.cancelListener != null) {
                options.cancelListener.onClick(v);
            }
            dismiss();
        });
        Button submit = new Button(context);
        submit.setText(R.string.pickerview_submit);
        submit.setOnClickListener(v -> {
            if (options.timeSelectListener != null) {
                // Passes null as the view, while the library passes the clicked button.
                options.timeSelectListener.onTimeSelect(currentCalendar().getTime(), null);
            }
            dismiss();
        });
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        contentContainer.addView(bar);

        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (options.startDate != null && date.before(options.startDate)) date = (Calendar) options.startDate.clone();
        if (options.endDate != null && date.after(options.endDate)) date = (Calendar) options.endDate.clone();
        boolean[] type = options.type;

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
            if (options.startDate != null) datePicker.setMinDate(options.startDate.getTimeInMillis());
            if (options.endDate != null) datePicker.setMaxDate(options.endDate.getTimeInMillis());
            datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                    (view, year, monthOfYear, dayOfMonth) -> notifyChanged());
            wheels.addView(datePicker);
        }
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            setHourMinute(date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> notifyChanged());
            wheels.addView(timePicker);
        }
        contentContainer.addView(wheels);

        FrameLayout root = new FrameLayout(context);
        root.addView(contentContainer);
        dialog = new Dialog(builder.context);
        dialog.setContentView(root);
        dialog.setCancelable(true);
    }

    @SuppressWarnings("deprecation")
    private void setHourMinute(int hour, int minute) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }
    }

    @SuppressWarnings("deprecation")
    private Calendar currentCalendar() {
        Calendar calendar = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (datePicker != null) {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private void notifyChanged() {
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(currentCalendar().getTime());
        }
    }

    /** The dialog, or null when the builder did not ask for one (isDialog(false)). */
    public Dialog getDialog() {
        return options.isDialog ? dialog : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void show() {
        // This always shows the dialog, even after isDialog(false). The library then attaches the
        // picker to the bottom of the activity's window instead.
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
