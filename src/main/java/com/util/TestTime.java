/*
 * Compares two timestamps in the pattern yyyy-MM-dd HH:mm:ss and reports whether the first is not
 * earlier than the second.
 */
package com.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TestTime {

    public static boolean comparedate(String dateTime1, String dateTime2) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starting at true means a parse failure, including a null argument, also reports true.
        boolean comparedate=true;
        try {
            Date dt1 = sdf.parse(dateTime1);
            Date dt2 = sdf.parse(dateTime2);
            Log.i("这是dt1",dt1+"comparedate: ");
            Log.i("这是dt2",dt2+"comparedate: ");
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1在dt2后");
                comparedate=true;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                comparedate=false;
            } else {
                // Equal times count as true, so false means only that dt1 is strictly earlier.
                comparedate=true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        return comparedate;
    }
}
