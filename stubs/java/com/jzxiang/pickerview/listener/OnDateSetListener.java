/* Stand-in for the picker's OnDateSetListener (com.jzxiang.pickerview, not served). */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
