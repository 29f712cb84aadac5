/*
 * Shows a date picker for a form element and writes the picked day back into it. onCreateDialog
 * opens the picker on the day stored in the element's value, or on today, and builds the display
 * format. onDateSet then checks the pick against the optional minimum and maximum, stores it as
 * epoch milliseconds in the element's value and shows the formatted day in the element's view.
 * When the element's type is TypeD.BT, a TimePickerFragment opens next on the same item, so the
 * time is chosen after the date. The setters must run before the dialog is shown, since
 * onCreateDialog reads the item and format once.
 */
package br.com.sytezo.mobile.core.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sytezo.mob.framework.semantic.model.DateType;
import br.com.sytezo.mob.framework.semantic.model.MElement;
import br.com.sytezo.mob.framework.semantic.model.TypeD;
import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.semantic.SemanticManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

    /**
     * Lower bound as text written in dateFormatString; null or empty means no lower bound.
     */
    private String mMinDate;

    private String mMaxDate;

    private SemanticElementItem mSemanticElementItem;

    /**
     * Pattern used both to display the chosen day and to parse mMinDate and mMaxDate.
     */
    private String dateFormatString = "dd-MM-yyy";

    private DateFormat mDateFormat;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts on today. Calendar months are zero-based, the same base DatePickerDialog expects,
        // so they pass through unchanged.
        final Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // mDateFormat is only created here, so onDateSet stores nothing unless this dialog was
        // built with an item and a non-empty format.
        if (mSemanticElementItem != null && !TextUtils.isEmpty(dateFormatString)) {
            mDateFormat = new SimpleDateFormat(dateFormatString, Locale.getDefault());

            String currentDate = mSemanticElementItem.getElement().getV();

            if (!TextUtils.isEmpty(currentDate)) {
                // The stored value may carry more text after a "|", and only the part before it is
                // read, as epoch milliseconds. For example, "1500000000000|..." gives
                // 1500000000000. Text that is not a number makes Long.valueOf throw.
                currentDate = currentDate.split("\\|")[0];
                calendar.setTime(new Date(Long.valueOf(currentDate)));

                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DATE);
            }
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // Clears the dialog's default title.
        datePickerDialog.setTitle("");
        return datePickerDialog;
    }

    public void setSemanticElementItem(SemanticElementItem semanticElementItem) {
        this.mSemanticElementItem = semanticElementItem;
    }

    public void setDateFormatString(String dateFormatString) {
        this.dateFormatString = dateFormatString;
    }

    public void setMinDate(String minDate) {
        this.mMinDate = minDate;
    }

    public void setMaxDate(String maxDate) {
        this.mMaxDate = maxDate;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Recreated by the system (e.g. after a rotation), it has no item or format to store into.
        if (mDateFormat == null) {
            return;
        }

        // getInstance keeps the current time of day, so the stored milliseconds carry the clock
        // time at the moment of picking along with the chosen date.
        Calendar myCalendar = Calendar.getInstance();

        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DATE, dayOfMonth);

        // Min and max are parsed with the same display format, so they must be written in
        // dateFormatString; a value that fails to parse only logs and skips that bound. The chosen
        // day is compared at that format's precision, so both bounds are inclusive.
        if (!TextUtils.isEmpty(mMinDate)) {
            try {
                final Date minDate = mDateFormat.parse(mMinDate);
                // Example: picking the same day as mMinDate formats and parses back to the start
                // of that day. That equals minDate, so after() is false and the pick passes.
                if (minDate.after(mDateFormat.parse(mDateFormat.format(myCalendar.getTime())))) {
                    Toast.makeText(getActivity(), "Escolha uma data maior ou igual a " + mMinDate, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(mMaxDate)) {
            try {
                final Date maxDate = mDateFormat.parse(mMaxDate);
                if (maxDate.before(mDateFormat.parse(mDateFormat.format(myCalendar.getTime())))) {
                    Toast.makeText(getActivity(), "Escolha uma data menor ou igual a " + mMaxDate, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The element keeps the raw milliseconds while the label shows the formatted text, so the
        // stored and displayed forms differ.
        long newDateLong = myCalendar.getTime().getTime();
        String newDate = mDateFormat.format(newDateLong);
        final String newDateStr = String.valueOf(newDateLong);

        mSemanticElementItem.getElement().setV(newDateStr);

        // The item's view must hold a TextView with id date_value, since the label is looked up
        // there.
        View dateView = (View) mSemanticElementItem.getViewElement();
        TextView labelTextView = dateView.findViewById(R.id.date_value);
        labelTextView.setText(newDate);

        /** verifying if it is followed by a time type element */
        MElement mElement = (MElement) mSemanticElementItem.getSemanticObject();
        // The element type is looked up by the element's N and cast to DateType, so this element
        // must have a date type.
        DateType dateType = (DateType) SemanticManager.getMElementTypeWithMElementId(mElement.getN());
        if (dateType.getT() == TypeD.BT) {

            String timeFormat = dateType.getFt();
            final String semanticTimeFormat;
            if (!TextUtils.isEmpty(timeFormat)) {
                semanticTimeFormat = timeFormat;
            } else {
                // Falls back to hours and minutes when the type gives no time format.
                semanticTimeFormat = "HH:mm";
            }

            final String minTime;
            if (dateType.getMin() != null) {
                minTime = dateType.getMin();
            } else {
                minTime = null;
            }

            final String maxTime;
            if (dateType.getMax() != null) {
                maxTime = dateType.getMax();
            } else {
                maxTime = null;
            }

            // The time picker receives the same item and the type's min and max as given, which
            // are null when absent.
            TimePickerFragment timePickerFragment = new TimePickerFragment();
            timePickerFragment.setSemanticElementItem(mSemanticElementItem);
            timePickerFragment.setTimeFormatString(semanticTimeFormat);
            timePickerFragment.setMinTime(minTime);
            timePickerFragment.setMaxTime(maxTime);
            timePickerFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
        }
    }
}
