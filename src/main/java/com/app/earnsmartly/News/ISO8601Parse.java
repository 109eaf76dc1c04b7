package com.app.earnsmartly.News;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses the ISO-8601 timestamps of the news source: "2020-05-01T10:20:30Z", with or without
 * fraction seconds ("2020-05-01T10:20:30.123Z"), and with "Z" or an offset ("+05:30", "+0530",
 * "-04"). Fractions finer than milliseconds are cut to milliseconds.
 */
public class ISO8601Parse {

    public static Date parse(String input) throws ParseException {
        if (input == null) {
            throw new ParseException("Unparseable date: null", 0);
        }
        String text = input.trim();
        int timeStart = text.indexOf('T');
        if (timeStart < 0) {
            throw new ParseException("Unparseable date: \"" + input + "\"", 0);
        }

        // Split off the zone: "Z", or the last sign after the 'T'.
        String local;
        String zone;
        if (text.endsWith("Z") || text.endsWith("z")) {
            local = text.substring(0, text.length() - 1);
            zone = "+0000";
        } else {
            int sign = Math.max(text.lastIndexOf('+'), text.lastIndexOf('-'));
            if (sign <= timeStart) {
                throw new ParseException("Unparseable date: \"" + input + "\"", text.length());
            }
            local = text.substring(0, sign);
            zone = text.substring(sign).replace(":", "");
            if (zone.length() == 3) {
                zone = zone + "00";
            }
        }

        // Fraction seconds: any number of digits, kept to milliseconds.
        String millis = "000";
        int dot = local.indexOf('.', timeStart);
        if (dot >= 0) {
            String fraction = local.substring(dot + 1);
            if (!fraction.matches("[0-9]+")) {
                throw new ParseException("Unparseable date: \"" + input + "\"", dot);
            }
            millis = (fraction + "00").substring(0, 3);
            local = local.substring(0, dot);
        }

        String normalized = local + "." + millis + zone;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(normalized, position);
        if (date == null || position.getIndex() != normalized.length()) {
            throw new ParseException("Unparseable date: \"" + input + "\"",
                    Math.max(position.getErrorIndex(), 0));
        }
        return date;
    }
}
