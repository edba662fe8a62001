/*
 * Writes the picked date into the given TextView as yyyy-MM-dd, with month and day padded to two
 * digits.
 */
package com.pelneno.yunce.app.huozhu.listenner;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class MyOnDateSetListener implements DatePickerDialog.OnDateSetListener {
    private TextView timeText;

    public MyOnDateSetListener(TextView timeText) {
        this.timeText = timeText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear is zero-based; pad month and day to two digits
        String mm;
        // Values 0 to 8 are months 1 to 9 and get a leading zero: 8 gives "09", while 9 gives
        // "10".
        if (monthOfYear <= 8) {
            mm = "0" + (1 + monthOfYear);
        } else {
            mm = String.valueOf(1 + monthOfYear);
        }
        String dd;
        // Day 5 gives "05", and day 12 stays "12".
        if (dayOfMonth <= 9) {
            dd = "0" + dayOfMonth;
        } else {
            dd = String.valueOf(dayOfMonth);
        }
        timeText.setText(new StringBuilder().append(year).append("-")
                .append(mm).append("-").append(dd).toString());

    }
}
