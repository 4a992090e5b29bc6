package com.pelrivo.library.util;

import android.util.Log;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Provides some helpers to deal with dates, times and string-formatting of them
 * as well as to decide whether it's night or not.
 */
public class Date
{

    /**
     * Calendar days from the current date to day, across year ends. Example: tomorrow gives 1, and
     * the same date a year ago gives -365 or -366.
     */
    public static int compareDateWithToday(Calendar day)
    {
        return Days.daysBetween(LocalDate.now(), new LocalDate(day.getTimeInMillis())).getDays();
    }

    private static int compareTimeWithNow(Calendar time)
    {
        Calendar now = Calendar.getInstance();
        int c = time.get(Calendar.HOUR) - now.get(Calendar.HOUR);
        if (c < 1)
            c = time.get(Calendar.MINUTE) - now.get(Calendar.MINUTE);

        return c;
    }

    /**
     * timeStamp is in seconds and is multiplied by 1000. A null Long fails on unboxing and, like
     * any formatting error, is logged and yields "". Month names are German because of
     * Locale.GERMANY.
     */
    public static String getFormatedDateForBreakingNewsFromTimeStamp(Long timeStamp)
    {
        try
        {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeStamp * 1000);
            java.util.Date currenTimeZone = (java.util.Date) cal.getTime();
            return new SimpleDateFormat("dd. MMMM yyyy HH:mm", Locale.GERMANY).format(currenTimeZone);
        } catch (Exception e)
        {
            Log.e("Date", "getFormatedDateForTrafficFromTimeStamp :", e);
            return "";
        }
    }

    /**
     * Same conversion as above, with pattern "dd.MM.yyyy HH:mm" followed by " Uhr".
     */
    public static String getFormatedDateForTrafficFromTimeStamp(Long timeStamp)
    {
        try
        {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeStamp * 1000);
            java.util.Date currenTimeZone = (java.util.Date) cal.getTime();
            return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY).format(currenTimeZone) + " Uhr";
        } catch (Exception e)
        {
            Log.e("Date", "getFormatedDateForTrafficFromTimeStamp :", e);
            return "";
        }
    }

    /**
     * Same conversion as above, date only, with the German month name.
     */
    public static String getFormatedDateFromTimeStamp_dd_MMMM_yyyy(Long timeStamp)
    {
        try
        {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeStamp * 1000);
            java.util.Date currenTimeZone = (java.util.Date) cal.getTime();
            return new SimpleDateFormat("dd. MMMM yyyy", Locale.GERMANY).format(currenTimeZone);
        } catch (Exception e)
        {
            Log.e("Date", "getFormatedDateForTrafficFromTimeStamp :", e);
            return "";
        }
    }

    /**
     * Renders the "Gleich" and "Jetzt" String for the live-playlist on
     * the current playing entry.
     *
     * @param timeStamp
     * @param atLocaleLocationOrPartner
     * @return String
     */
    public static String getFormatedTimeForPlayList(String timeStamp, int atLocaleLocationOrPartner)
    {
        try
        {
            // Only 0 and 1 are special values. Any other int returns timeStamp unchanged, null
            // included.
            switch (atLocaleLocationOrPartner)
            {
                case 0:
                    return "Gleich";
                case 1:
                    return "Jetzt";
                default:
                    return timeStamp;
            }

        } catch (Exception e)
        {
            Log.e("Date", "an error :", e);
            return "";
        }
    }

    public static String getFormatedTimeForPlayList(String timeStamp)
    {
        // Integer.MAX_VALUE falls to the default branch, so this overload returns timeStamp as
        // given.
        return getFormatedTimeForPlayList(timeStamp, Integer.MAX_VALUE);
    }

    public static String getFormatedTimeFromTimeStamp(String timeStamp)
    {
        try
        {
            Calendar cal = Calendar.getInstance();
            // timeStamp must be a decimal count of seconds. Long.valueOf throws
            // NumberFormatException for anything else, null included, and that ends in "".
            cal.setTimeInMillis(Long.valueOf(timeStamp) * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.GERMANY);
            java.util.Date cur = (java.util.Date) cal.getTime();
            // Today and the next two days get a relative day name, others the time
            switch (compareDateWithToday(cal))
            {
                case 0:
                    return "Heute";
                case 1:
                    return "Morgen";
                case 2:
                    return "\u00dcbermorgen";
                default:
                    // Any other difference, including negative ones for past days, gives the time
                    // as HH:mm.
                    return sdf.format(cur);
            }

        } catch (Exception e)
        {
            Log.e("Date", "an error :", e);
            return "";
        }
    }

    /**
     * Returns "Heute" or "Gestern" only on an exact equals match with those two values. Otherwise
     * it uses the "EEEE" pattern with Locale.GERMANY.
     */
    public static String getFormattedDayForPlaylistDaySwitcher(LocalDate dateTime)
    {

        if (dateTime.equals(LocalDate.now()))
        {
            return "Heute";
        } else if (dateTime.equals(LocalDate.now().minusDays(1)))
        {
            return "Gestern";
        }
        return dateTime.toString("EEEE", Locale.GERMANY);
    }

    public static String getFormattedTimeForPlaylistDaySwitcher(LocalDate dateTime)
    {

        return dateTime.toString("dd. MMMM yyyy", Locale.GERMANY);
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2)
    {
        // A null on either side gives false. Era, year and day of year must all match, so the time
        // of day is ignored.
        return cal1 != null && cal2 != null && cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Calendar c)
    {
        return Date.compareDateWithToday(c) == 0;
    }

    public static String getFormattedDateFromTimeStamp(Long timeStamp, String format)
    {
        try
        {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeStamp * 1000);
            // An invalid format makes SimpleDateFormat throw IllegalArgumentException, which is
            // caught and gives "".
            return new SimpleDateFormat(format, Locale.GERMANY).format(cal.getTime());
        } catch (Exception e)
        {
            Log.e("Date", "an error :", e);
            return "";
        }
    }

    /**
     * Returns the count of total seconds in string-format "mm:ss"
     *
     * @return
     */
    public static String getTime(int total)
    {
        // Counts up one second per iteration and rolls sec into min after 59. Example: 125 gives
        // "02:05". Minutes are not capped, so 3700 gives "61:40". Zero or a negative total gives
        // "00:00".
        int min = 0;
        int sec = 0;
        // Durch Addition Minuten & Sekunden ermitteln
        for (int i = 0; i < total; ++i)
        {
            if (sec < 59)
            {
                sec++;
            } else
            {
                min++;
                sec = 0;
            }
        }
        try
        {
            // Sekunden und Minuten auf zwei Stellen formatieren
            String minStr = (min < 10) ? "0" + min : "" + min;
            String secStr = (sec < 10) ? "0" + sec : "" + sec;
            return minStr + ':' + secStr;
        } catch (Exception e)
        {
            Log.e("Date", "getTime :", e);
            return "";
        }
    }

    /**
     * Returns a "formated" String based on the pattern.
     * <p/>
     * <b><u>Patterns</u></b><ul>
     * <li><b>dd.MM.yyyy</b> will provide a format like: 01.01.2015</li>
     * <li><b>HH:mm</b> will provide a format like: 18:30</li>
     * <li>and so on</li>
     *
     * @param pattern
     * @return String
     */
    public static String getNowWithFormat(String pattern)
    {
        Calendar calendar = Calendar.getInstance();
        // Unlike the other formatters this uses the default locale. There is no try, so an invalid
        // pattern throws to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(calendar.getTime());

    }

    /**
     * This function decides whether it's night or not by current time.
     *
     * @return
     */
    public static boolean isNight()
    {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Night is 23:00 through 04:59. 22:xx and 05:00 count as day.
        return hour < 5 || hour > 22;
    }
}
