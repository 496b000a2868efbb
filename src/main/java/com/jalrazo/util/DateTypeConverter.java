/*
 * Formats a Date as UTC text in the date-time pattern, and parses either that pattern or the
 * date-only one back. The parser picks the pattern from the trimmed text's length, and every
 * failure ends in TypeConversionException.
 */
package com.jalrazo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Converts dates to the ASI date text, MM/dd/yyyy HH:mm:ss in UTC, and back.
 * A date alone (MM/dd/yyyy) is read as midnight UTC.
 */
public class DateTypeConverter {

    private static final String DATE_TIME_FORMAT = "MM/dd/yyyy HH:mm:ss";
    private static final String DATE_FORMAT = "MM/dd/yyyy";

    private DateTypeConverter() {
    }

    public static String toASI(Object value) throws TypeConversionException {
        // Null fails the instanceof test too, so it is rejected like any other non-date.
        if (!(value instanceof Date))
            throw new TypeConversionException("not a date: " + value);
        return format(DATE_TIME_FORMAT).format((Date)value);
    }

    public static Date fromASI(String text) throws TypeConversionException {
        if (text != null) {
            String trimmed = text.trim();
            // The length picks the pattern: exactly 10 characters selects the date pattern, and
            // anything longer selects the 19-character date-time pattern. The next check then
            // demands an exact length, so texts of 9 or 15 characters fail before parsing.
            String pattern = trimmed.length() > DATE_FORMAT.length() ? DATE_TIME_FORMAT : DATE_FORMAT;
            if (trimmed.length() == pattern.length()) {
                try {
                    return format(pattern).parse(trimmed);
                } catch (ParseException e) {
                    // falls through to the error below
                }
            }
        }
        throw new TypeConversionException("not an ASI date: " + text);
    }

    /**
     * A new formatter on each call means no SimpleDateFormat, which keeps state while parsing, is
     * shared between threads.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        df.setLenient(false);
        return df;
    }
}
