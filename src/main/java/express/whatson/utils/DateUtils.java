/*
 * Reformats date strings from the server and renders millisecond durations as clock-style text.
 * The two converters parse with a fixed input pattern, then format with a caller-given pattern,
 * using the locale from DeviceInfoUtils.getCurrentLocale for both steps.
 */
package express.whatson.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    public static String convertServerDateFormat(String originalDate, String pattern) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", DeviceInfoUtils.getCurrentLocale());
        // Preset fallback: if parsing throws, including on null input, this date is formatted
        // instead, so the method returns text rather than failing.
        Date date = new Date(5484672);
        try {
            date = format.parse(originalDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DateFormat targetFormat = new SimpleDateFormat(pattern, DeviceInfoUtils.getCurrentLocale());
        return targetFormat.format(date);
    }


    public static String convertSimpleDateFormat(String originalDate, String pattern) {
        // Input here carries only a date part, with no time of day.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", DeviceInfoUtils.getCurrentLocale());
        Date date = new Date(5484672);
        try {
            date = format.parse(originalDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DateFormat targetFormat = new SimpleDateFormat(pattern, DeviceInfoUtils.getCurrentLocale());
        return targetFormat.format(date);
    }


    public static String parseTime(long duration) {
        // Minutes are total minutes less whole hours; e.g. 3,725,000 ms gives 1 hour and 62-60=2
        // minutes, so "01:02", with seconds dropped.
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))
        );
    }


    public static String parseTimeSeconds(long duration) {
        // Adds leftover seconds: 3,725,000 ms is 3725 s less 62*60, giving "01:02:05"; hours above
        // 99 print in full.
        return String.format(  "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
    }

}// end class
