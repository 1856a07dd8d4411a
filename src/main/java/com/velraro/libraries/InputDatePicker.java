/*
 * Registers itself as the EditText's click listener and turns each tap into a date dialog chained
 * to a time dialog. Both dialogs share one Calendar that starts from the parsed field text; the
 * field is rewritten only after the time is set, so cancelling either dialog leaves the text
 * unchanged.
 */
package com.velraro.libraries;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Tapping the field opens a date dialog and then a time dialog, starting from the field's value; the
 * choice is written back in Helper.DATE_TIME_FORMAT.
 */
public class InputDatePicker implements View.OnClickListener {

    private Context context;
    private EditText field;
    /**
     * The same pattern parses the field and writes it, so a value written here is read back on the
     * next tap.
     */
    private SimpleDateFormat format = new SimpleDateFormat(Helper.DATE_TIME_FORMAT, Locale.US);

    public InputDatePicker(Context _context, EditText _field) {
        context = _context;
        field = _field;
        field.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final Calendar calendar = Calendar.getInstance();
        // Empty or differently formatted text fails the parse and leaves the Calendar at the
        // current time.
        try {
            calendar.setTime(format.parse(field.getText().toString()));
        } catch (ParseException e) {}

        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                // Month is zero-based in both DatePicker and Calendar, so it passes straight
                // through; hour and minute stay as parsed until the time dialog sets them.
                calendar.set(year, month, day);
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        field.setText(format.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
