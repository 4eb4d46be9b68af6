/*
 * Builds a date-time dialog from five wheels and reads the chosen value back from their current
 * indices. Each wheel maps an index to a value through its NumericAdapter offset, and getDateTime
 * turns the five indices into text. This object listens to all five wheels: a year or month change
 * rebuilds the day wheel, and the end of a scroll refreshes the dialog title.
 */
package com.eldetix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.pelvelor.pelvelor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A dialog with year, month, day, hour and minute wheels, starting at initDateTime
 * ("yyyy-MM-dd HH:mm", else now). Its title follows the picked time; 设置 writes it into the
 * TextView in the same format.
 */
public class DateTimeTwoPickDialog implements OnWheelChangedListener, OnWheelScrollListener {
    private final String initDateTime;
    /**
     * The year shown at index 0 of the year wheel; getDateTime adds the wheel index to it.
     */
    private int firstYear;
    private WheelView year, month, day, hour, minute;
    private AlertDialog ad;

    public DateTimeTwoPickDialog(String initDateTime) {
        this.initDateTime = initDateTime;
    }

    /**
     * onSet, if not null, runs after the TextView got the picked time.
     */
    public AlertDialog dateTimePicKDialog(Activity activity, final TextView inputDate, final Runnable onSet) {
        Calendar c = Calendar.getInstance();
        // If parsing fails, the calendar keeps the current time, so the wheels open at now.
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(initDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        View view = activity.getLayoutInflater().inflate(R.layout.eldetix_datetime, null);
        // The year wheel spans the five years before and after the start year, eleven items, and
        // index 5 is the start year itself.
        firstYear = c.get(Calendar.YEAR) - 5;
        year = wheel(view, R.id.eldetix_year, new NumericAdapter(firstYear, firstYear + 10, "%d年"), 5);
        // Calendar months count from 0, matching the wheel indices; getDateTime adds 1 back, so
        // index 2 prints as 03.
        month = wheel(view, R.id.eldetix_month, new NumericAdapter(1, 12, "%02d月"), c.get(Calendar.MONTH));
        // Days count from 1 while indices count from 0, hence the minus one; the day range is the
        // length of the start month.
        day = wheel(view, R.id.eldetix_day, new NumericAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d日"), c.get(Calendar.DAY_OF_MONTH) - 1);
        hour = wheel(view, R.id.eldetix_hour, new NumericAdapter(0, 23, "%02d时"), c.get(Calendar.HOUR_OF_DAY));
        minute = wheel(view, R.id.eldetix_minute, new NumericAdapter(0, 59, "%02d分"), c.get(Calendar.MINUTE));
        ad = new AlertDialog.Builder(activity)
                .setTitle(getDateTime())
                .setView(view)
                .setPositiveButton(R.string.eldetix_set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        inputDate.setText(getDateTime());
                        if (onSet != null) {
                            onSet.run();
                        }
                    }
                })
                .setNegativeButton(R.string.eldetix_cancel, null)
                .show();
        return ad;
    }

    private WheelView wheel(View parent, int id, WheelAdapter adapter, int current) {
        WheelView wheel = parent.findViewById(id);
        wheel.setAdapter(adapter);
        wheel.setCurrentItem(current);
        wheel.addChangingListener(this);
        wheel.addScrollingListener(this);
        return wheel;
    }

    private String getDateTime() {
        // With start year Y, indices 5, 0, 9, 14 and 30 give "Y-01-10 14:30", with Y printed as
        // four digits.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", firstYear + year.getCurrentItem(),
                month.getCurrentItem() + 1, day.getCurrentItem() + 1, hour.getCurrentItem(), minute.getCurrentItem());
    }

    /**
     * A new year or month sets how many days the day wheel offers.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == year || wheel == month) {
            // The calendar is built at day 1 so that getActualMaximum returns the length of the
            // newly picked month, for example 29 or 28 for month index 1 depending on the year.
            // WheelView.setAdapter then keeps the day index if it still fits, else moves it to the
            // last day.
            Calendar c = new GregorianCalendar(firstYear + year.getCurrentItem(), month.getCurrentItem(), 1);
            day.setAdapter(new NumericAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d日"));
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The title lags behind the wheels during a fling and catches up only when scrolling
        // stops.
        ad.setTitle(getDateTime());
    }

    /**
     * The numbers min..max, each shown through format.
     */
    private static class NumericAdapter implements WheelAdapter {
        private final int min, max;
        private final String format;

        NumericAdapter(int min, int max, String format) {
            this.min = min;
            this.max = max;
            this.format = format;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive: 1..12 gives 12 items.
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return String.format(Locale.US, format, min + index);
        }

        @Override
        public int getMaximumLength() {
            // Uses the text of the last item, which is the longest here because the values grow
            // toward max.
            return getItem(getItemsCount() - 1).length();
        }
    }
}
