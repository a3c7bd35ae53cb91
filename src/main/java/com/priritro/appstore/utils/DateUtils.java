/*
 * Parses yyyy-MM-dd strings into dates and counts the whole days between two dates.
 */
package com.priritro.appstore.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具（会员到期天数）
 */
public class DateUtils {

    /**
     * 字符串转日期，取开头的 yyyy-MM-dd，后面的时间忽略
     */
    public static Date toDate(String date) throws ParseException {
        // A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared. Text that cannot be parsed throws ParseException.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
    }

    /**
     * 两个日期相隔的整天数（end 早于 start 时为负）
     */
    public static int getBetweenDay(Date start, Date end) {
        // Division truncates toward zero: 36 hours apart gives 1, and minus 36 hours gives -1. A
        // 23-hour span, as across a daylight-saving change, gives 0.
        return (int) ((end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000));
    }
}
