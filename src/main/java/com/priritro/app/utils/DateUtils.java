/*
 * Formats a millisecond position as mm:ss, or HH:mm:ss from one hour up; negative input counts as
 * zero. For example, 3,725,000 ms becomes 3725 s and then 01:02:05.
 */
package com.priritro.app.utils;

import java.util.Locale;

public class DateUtils {

    /**
     * 将毫秒转换成播放时间（mm:ss，超过一小时为HH:mm:ss）
     *
     * @param ms
     * @return
     */
    public static String showTime(int ms) {
        int second = Math.max(0, ms) / 1000;
        int h = second / 3600;
        int m = second % 3600 / 60;
        int s = second % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
