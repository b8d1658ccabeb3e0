/*
 * Keeps a Date and lazily caches its locale, GMT, RFC 1123 and RFC 850 texts; tick takes a fresh
 * Date and clears all four caches. Each getter also takes a fresh Date, but it returns the cached
 * text once that text has been built. A string therefore reflects the moment it was first built
 * after the latest tick. The static helpers format any Date without an instance.
 */
import java.util.Date;

/**
 * This class implements a time abstraction that formats the current time
 * as various strings.
 * 
 */
public class Time {
    /**
     * These arrays are indexed by Date.getDay(), where 0 is Sunday.
     */
    public final static String weekdays[] = new String[] { "Sunday", "Monday",
            "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
    public final static String wkdays[] = new String[] { "Sun", "Mon", "Tue",
            "Wed", "Thu", "Fri", "Sat" };
    public final static String months[] = new String[] { "Jan", "Feb", "Mar",
            "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    private Date date;
    private String locale;
    private String gmt;

    private String rfc1123;
    private String rfc850;

    public Time() {
        tick();
    }

    /**
     * tick is synchronized on the instance, like every getter, so a cache is never read while tick
     * is clearing it.
     */
    public synchronized void tick() {
        date = new Date();
        locale = null;
        gmt = null;

        rfc1123 = null;
        rfc850 = null;
    }

    public synchronized long getTime() {
        date = new Date();
        return date.getTime();
    }

    public synchronized String getLocaleString() {
        date = new Date();
        if (locale == null) {
            locale = date.toLocaleString();
        }
        return (locale);
    }

    public synchronized String getGMTString() {
        date = new Date();
        if (gmt == null) {
            gmt = date.toGMTString();
        }
        return (gmt);
    }

    public synchronized String getRfc1123String() {
        date = new Date();
        if (rfc1123 == null) {
            rfc1123 = Time.toRfc1123String(date);
        }
        return (rfc1123);
    }

    public synchronized String getRfc850String() {
        date = new Date();
        if (rfc850 == null) {
            rfc850 = Time.toRfc850String(date);
        }
        return (rfc850);
    }

    public static String toISO8601String(Date date) {
        // Uses the local fields unshifted and appends no zone suffix.
        return ("" + (1900 + date.getYear()) + '-'
                + Time.twoDigits(date.getMonth() + 1) + '-'
                + Time.twoDigits(date.getDate()) + 'T' + Time.time(date));
    }

    public static String toRfc1123String(Date date) {
        // The fields below read local time; shifted by the zone's offset they read GMT.
        date = new Date(date.getTime() + date.getTimezoneOffset() * 60000L);
        return (Time.wkdays[date.getDay()] + ", "
                + Time.twoDigits(date.getDate()) + ' '
                + Time.months[date.getMonth()] + ' ' + (1900 + date.getYear())
                + ' ' + Time.time(date) + " GMT");
    }

    public static String toRfc850String(Date date) {
        // Applies the same GMT shift as the RFC 1123 form; the year is cut to two digits, so a
        // getYear() of 124 prints as 24.
        date = new Date(date.getTime() + date.getTimezoneOffset() * 60000L);
        return (Time.weekdays[date.getDay()] + ", "
                + Time.twoDigits(date.getDate()) + '-'
                + Time.months[date.getMonth()] + '-'
                + Time.twoDigits(date.getYear() % 100) + ' ' + Time.time(date) + " GMT");
    }

    public static String time(Date date) {
        return (Time.twoDigits(date.getHours()) + ':'
                + Time.twoDigits(date.getMinutes()) + ':' + Time.twoDigits(date
                .getSeconds()));
    }

    public static String twoDigits(int n) {
        String s = Integer.toString(n);
        // Pads only one-character results: 7 gives "07", and 12 stays "12".
        if (s.length() > 1) {
            return (s);
        }
        return ("0" + s);
    }
}
