/*
 * Stores a picked date as a Calendar and formats it for the field. DialogFormInput's click handler
 * opens the DatePickerDialog through showDialog.
 */
package com.galbelix.home.views.authentication.models;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Date picked in a date dialog, today at the latest (a birth date).
 */
public class DateFormInput extends DialogFormInput {

    private Calendar mValue;

    public DateFormInput(int id) {
        super(id);
    }

    @Override
    public Calendar getValue() {
        return mValue;
    }

    @Override
    protected boolean isEmpty() {
        return mValue == null;
    }

    @Override
    protected void showDialog(Context context) {
        // The dialog opens at the stored date, or at today when none is set.
        Calendar shown = mValue != null ? mValue : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() resets the time fields, so the value is midnight of the picked day and
                // two picks of the same day give the same time. The month is zero-based in both
                // the picker and Calendar, so it passes through unchanged.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                mValue = picked;
                onValuePicked();
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        // Capping the picker at the current time keeps future dates from being picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    protected CharSequence getDisplayValue() {
        // Uses the medium date style of the default locale, so the displayed text depends on
        // device settings.
        return mValue == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(mValue.getTime());
    }
}
