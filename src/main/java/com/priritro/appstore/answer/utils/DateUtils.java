/*
 * Turns time strings into milliseconds: a full "yy-MM-dd HH:mm:ss" date into epoch millis, and
 * fixed-position "HH:mm:ss" or "HH:mm:ss:FF" timecodes into a duration.
 */
package com.priritro.appstore.answer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 将字符串转换成毫秒
     *
     * @param sdate
     * @return
     */
    public static long findLongByStr(String sdate) {
        // Stays 0 when parsing fails, so a bad string cannot be told apart from the epoch.
        long millionSeconds = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        try {
            Date mDate = sdf.parse(sdate);
            millionSeconds = mDate.getTime();//毫秒
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    public static long findLongByVideoF(String temp) {
        // Characters 0-7 hold HH:mm:ss and 9-10 hold the frame number, each frame counted as 40
        // ms, e.g. "00:01:05:10" gives 65000 + 400 = 65400.
        String video = temp.substring(0, 8);
        String videoFrame = temp.substring(9, 11);
        int frame = Integer.parseInt(videoFrame);
        return findLongByHms(video) + frame * 40;
    }

    public static long findLongByHms(String sTemp) {
        long timeLong = 0;
        // Fields are read by position, so each part must be two zero-padded digits.
        long h = Long.parseLong(sTemp.substring(0, 2));
        long m = Long.parseLong(sTemp.substring(3, 5));
        long s = Long.parseLong(sTemp.substring(6, 8));
        timeLong = h * 60 * 60 * 1000 + m * 60 * 1000 + s * 1000;
        return timeLong;
    }
}
