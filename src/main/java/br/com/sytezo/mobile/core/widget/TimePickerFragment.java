/*
 * Shows a time picker dialog for a date or time semantic element and writes the picked time back
 * into both the element's value and its on-screen text. The caller sets the element, the format
 * string and optional min and max limits through the setters before the dialog is created.
 * onCreateDialog builds the shared formatter from them and preloads a stored time. onTimeSet
 * checks the pick against the limits before storing it. Stored values are epoch milliseconds kept
 * as strings.
 */
package br.com.sytezo.mobile.core.widget;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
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

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Its value and view are read and written in onTimeSet, so it must be set before the dialog
     * appears.
     */
    private SemanticElementItem mSemanticElementItem;
    private String timeFormatString;
    /**
     * Both limits must be written in timeFormatString's pattern, since the same formatter parses
     * them.
     */
    private String mMinTime;
    private String mMaxTime;

    private DateFormat mDateFormat;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Defaults to the current hour and minute when there is no stored time to show.
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        //Em caso de edição altera a hora do TimePickerDialog para a hora atual do registro
        if(mSemanticElementItem!=null && !TextUtils.isEmpty(timeFormatString)) {

            // mDateFormat is only created here when both an item and a format are set; onTimeSet
            // stores nothing if it was never made.
            mDateFormat = new SimpleDateFormat(timeFormatString, Locale.getDefault());

            String currentTime = mSemanticElementItem.getElement().getV();
            if (!TextUtils.isEmpty(currentTime)) {
                MElement element = (MElement) mSemanticElementItem.getSemanticObject();
                DateType dateType = (DateType) SemanticManager.getMElementTypeWithMElementId(element.getN());

                // Only TM elements are preloaded, and their value is read as epoch milliseconds,
                // so a value stored at 14:30 local time opens the picker at 14:30. A BT element
                // opens at the current time.
                if (dateType.getT() == TypeD.TM) {

                    long currentTimeLong = Long.parseLong(currentTime);
                    calendar.setTimeInMillis(currentTimeLong);

                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                }
            }

        }

        // create a new instance of TimePickerDialog and return it
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), this, hour, minute, android.text.format.DateFormat.is24HourFormat(getActivity()));
        timePickerDialog.setTitle("");
        return timePickerDialog;
    }

    public void setSemanticElementItem(SemanticElementItem semanticElementItem) {
        mSemanticElementItem = semanticElementItem;
    }

    public void setTimeFormatString(String timeFormatString){
        this.timeFormatString = timeFormatString;
    }


    public void setMinTime(String minTime) {
        this.mMinTime = minTime;
    }

    public void setMaxTime(String maxTime) {
        this.mMaxTime = maxTime;
    }


    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // Recreated by the system (e.g. after a rotation), it has no item or format to store into.
        if (mDateFormat == null) {
            return;
        }

        // The calendar keeps today's date and the current seconds; limits are compared against it
        // at the format's precision, so a time-only format compares the picked hour and minute.
        Calendar myCalendar = Calendar.getInstance();

        myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        myCalendar.set(Calendar.MINUTE, minute);

        //MinTime

        if(!TextUtils.isEmpty(mMinTime)){
            try {
                // The limits are parsed with the element's format, as is the picked time, so both
                // fall on the same day; a parse failure only logs and skips that check.
                Date minTime = mDateFormat.parse(mMinTime);
                // Only a strictly later minimum rejects the pick, so a time equal to the limit
                // passes.
                if (minTime.after(mDateFormat.parse(mDateFormat.format(myCalendar.getTime())))) {
                    // The toast shows the limit as it was given, and nothing is stored or shown
                    // for the rejected pick.
                    Toast.makeText(getActivity(), "Escolha uma hora maior ou igual a " + mMinTime, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //MaxTime

        if(!TextUtils.isEmpty(mMaxTime)){
            try {
                Date maxTime = mDateFormat.parse(mMaxTime);
                // Only a strictly earlier maximum rejects the pick, so a time equal to the limit
                // passes.
                if (maxTime.before(mDateFormat.parse(mDateFormat.format(myCalendar.getTime())))) {
                    Toast.makeText(getActivity(), "Escolha uma hora menor ou igual a " + mMaxTime, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // newTimeLong is today's date at the picked hour and minute, with the current seconds and
        // milliseconds.
        long newTimeLong = myCalendar.getTime().getTime();
        String newTime = mDateFormat.format(newTimeLong);

        // For BT the element's value must already hold a date as epoch milliseconds.
        // Long.parseLong throws on an empty or non-numeric value.
        String currentValue = mSemanticElementItem.getElement().getV();
        MElement element = (MElement) mSemanticElementItem.getSemanticObject();
        DateType dateType = (DateType) SemanticManager.getMElementTypeWithMElementId(element.getN());

        //TELA
        View timeView = (View) mSemanticElementItem.getViewElement();
        TextView valueTextView = (TextView)timeView.findViewById(R.id.date_value);

        // BT keeps the stored year, month and day and takes the hour and minute from the pick.
        // Seconds and milliseconds come from the current moment, because calendarDateTime starts
        // from now.
        if(dateType.getT() == TypeD.BT){

            long dateLong = Long.parseLong(currentValue);

            Calendar calendarDate = Calendar.getInstance();
            Calendar calendarTime = Calendar.getInstance();

            calendarDate.setTimeInMillis(dateLong);
            calendarTime.setTimeInMillis(newTimeLong);

            Calendar calendarDateTime = Calendar.getInstance();

            calendarDateTime.set(Calendar.YEAR, calendarDate.get(Calendar.YEAR));
            calendarDateTime.set(Calendar.MONTH, calendarDate.get(Calendar.MONTH));
            calendarDateTime.set(Calendar.DAY_OF_MONTH, calendarDate.get(Calendar.DAY_OF_MONTH));
            calendarDateTime.set(Calendar.HOUR_OF_DAY, calendarTime.get(Calendar.HOUR_OF_DAY));
            calendarDateTime.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE));

            mSemanticElementItem.getElement().setV(String.valueOf(calendarDateTime.getTimeInMillis()));

            String currentDateValue = valueTextView.getText().toString();

            // The formatted time is appended after the text already shown, so a shown date D
            // becomes "D 14:30".
            valueTextView.setText(currentDateValue + " " + newTime);

        }else if(dateType.getT() == TypeD.TM) {

            // TM stores today's date with the picked time. Element types other than BT and TM get
            // neither a stored value nor new text.
            mSemanticElementItem.getElement().setV(String.valueOf(newTimeLong));
            valueTextView.setText(newTime);
        }
    }
}
