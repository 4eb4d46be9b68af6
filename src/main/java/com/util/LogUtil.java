package com.util;

import android.util.Log;

public class LogUtil {

    /**
     * message must not be null. Output goes in 4000-character chunks, e.g. 9000 characters log as
     * 4000, 4000 and 1000.
     */
    public static void show(String message) {
        String s = message.trim();
        int index = 0;

        //分段输出，避免日志过长被截断
        int maxLength = 4000;

        String sub;

        while (index < s.length()) {

            if (s.length() <= index + maxLength) {

                sub = s.substring(index);

            } else {

                sub = s.substring(index, index + maxLength);

            }

            index += maxLength;

            // Trimming each chunk drops whitespace at chunk boundaries.
            Log.i("这是返回数据", sub.trim());

        }
    }
}
