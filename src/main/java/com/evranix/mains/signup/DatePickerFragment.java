package com.evranix.mains.signup;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * This is a Simple {@link DialogFragment} class which shows a
 * DatePickerDialog. It uses a callback interface to notify the
 * target fragment of the selected date.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private int selecetedYear;
    private int selecetedMonth;
    private int selecetedDay;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog opens on the device's current date in the default time zone.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    /**
     * The month arrives zero-based from DatePickerDialog (January is 0) and is stored and passed
     * on unchanged.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        selecetedYear = year;
        selecetedMonth = month;
        selecetedDay = day;
        sendBackResult();
    }

    // Call back interface of the target fragment
    public interface DateSelectListener {
        void onDateSelect(int mYear, int mMonth, int mDay);
    }

    // Call back function which notifies the target fragment
    public void sendBackResult() {
        // A target fragment that implements DateSelectListener must be set before the dialog is
        // shown, or this cast or the call below throws.
        DateSelectListener listener = (DateSelectListener) getTargetFragment();
        listener.onDateSelect(selecetedYear, selecetedMonth, selecetedDay);
        dismiss();
    }

}
