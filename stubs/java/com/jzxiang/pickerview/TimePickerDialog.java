/*
 * Stand-in for TimePickerDialog (com.jzxiang.pickerview, not served): a dialog fragment with a
 * toolbar (cancel, title, confirm) over year, month, day, hour and minute wheels. Confirm calls
 * onDateSet with the picked time, never earlier than the minimum.
 */
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout toolbar = new LinearLayout(getActivity());
        toolbar.setBackgroundColor(builder.themeColor);
        toolbar.addView(label(builder.cancel, Color.WHITE), weight());
        toolbar.addView(label(builder.title, Color.WHITE), weight());
        toolbar.addView(label(builder.sure, Color.WHITE), weight());
        root.addView(toolbar);
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER_VERTICAL);
        String[] units = {builder.year, builder.month, builder.day, builder.hour, builder.minute};
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(builder.min);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(Math.max(builder.min, builder.current));
        int[][] ranges = {{min.get(Calendar.YEAR), current.get(Calendar.YEAR) + 10}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = new NumberPicker(getActivity());
            wheels[i].setMinValue(ranges[i][0]);
            wheels[i].setMaxValue(ranges[i][1]);
            wheels[i].setValue(current.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            wheels[i].setWrapSelectorWheel(builder.cyclic);
            // Text color and size reach the wheels only on API 29 and later, where NumberPicker
            // has these setters; earlier devices keep the system's wheel look, unlike the library,
            // whose own wheels always draw in the configured colors and size.
            if (Build.VERSION.SDK_INT >= 29) {
                wheels[i].setTextColor(builder.selectorColor);
                wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize, getResources().getDisplayMetrics()));
            }
            row.addView(wheels[i], weight());
            row.addView(label(units[i], builder.normalColor));
        }
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
                wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        wheels[0].setOnValueChangedListener(monthLength);
        wheels[1].setOnValueChangedListener(monthLength);
        monthLength.onValueChange(wheels[1], 0, 0);
        root.addView(row);
        toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        toolbar.getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(), wheels[3].getValue(), wheels[4].getValue());
                dismiss();
                // Only the year wheel is bounded by the minimum, so a time picked before it comes
                // back as the minimum itself; the library's wheels instead stop every field from
                // going below it.
                builder.callBack.onDateSet(TimePickerDialog.this, Math.max(builder.min, picked.getTimeInMillis()));
            }
        });
        // A plain platform Dialog in its default place, whereas the library's picker sits at the
        // bottom of the screen.
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(root);
        return dialog;
    }

    private TextView label(String text, int color) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(builder.textSize);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 24, 16, 24);
        return view;
    }

    private static LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancel, sure, title, year, month, day, hour, minute;
        private boolean cyclic = true;
        private long min, current = System.currentTimeMillis();
        private int themeColor, normalColor, selectorColor, textSize = 14;
        private Type type = Type.ALL;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            this.sure = sure;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setYearText(String year) {
            this.year = year;
            return this;
        }

        public Builder setMonthText(String month) {
            this.month = month;
            return this;
        }

        public Builder setDayText(String day) {
            this.day = day;
            return this;
        }

        public Builder setHourText(String hour) {
            this.hour = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            this.minute = minute;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long min) {
            this.min = min;
            return this;
        }

        public Builder setCurrentMillseconds(long current) {
            this.current = current;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /** Only Type.ALL is offered: every wheel shows. */
        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int selectorColor) {
            this.selectorColor = selectorColor;
            return this;
        }

        public Builder setWheelItemTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
