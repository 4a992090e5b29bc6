/*
 * Maps one current XML element with Simple XML and formats its values for display. Unix-second
 * timestamps become HH:mm strings in the default time zone, and the numeric condition code becomes
 * a three-digit icon string. The formatting getters swallow any failure and return an empty
 * string.
 */
package com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.currents;

import org.joda.time.DateTime;

import java.util.Locale;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "current")
public class Current {

    /**
     * Left at 0 when the element is missing, which getCode turns into "000".
     */
    @Element(required = false)
    int code;
    @Element(required = false)
    String condition;
    @Element(required = false)
    String currentstamp;
    @Element(required = false)
    String date;
    @Element(required = false)
    String datestamp;
    @Element(required = false)
    String sunrise;
    @Element(required = false)
    String sunset;
    @Element(required = false)
    Double temperature;

    /**
     * Seconds are scaled to milliseconds for Joda's DateTime; for example, "3600" gives 3600000
     * ms, shown in a UTC zone as "01:00 Uhr - " plus the condition. A null or non-numeric stamp
     * makes parseLong throw, and the catch turns that into an empty result.
     */
    public String getCurrentConditionWithTime() {
        try {
            return new DateTime(Long.parseLong(currentstamp) * 1000L).toString("HH:mm", Locale.GERMAN) + " Uhr - " + condition;
        } catch (Exception e) {
            return "";
        }
    }

    public String getCondition() {
        return condition;
    }

    public String getDate() {
        return date;
    }


    /**
     * Same seconds-to-HH:mm conversion as above, without the condition text; unparsable input
     * gives "".
     */
    public String getSunrise() {
        try {
            return new DateTime(Long.parseLong(sunrise) * 1000L).toString("HH:mm", Locale.GERMAN);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Mirrors getSunrise for the sunset stamp.
     */
    public String getSunset() {
        try {
            return new DateTime(Long.parseLong(sunset) * 1000L).toString("HH:mm", Locale.GERMAN);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Boxed, so it is null when the element is absent; unboxing it without a check would throw.
     */
    public Double getTemperature() {
        return temperature;
    }

    // Maps the weather condition code to an icon code; unknown codes give an empty string.
    public String getCode() {

        // Several codes share a result; for example, 2, 3, 20 and 30 all give "003". Case order
        // does not matter, since each case returns at once.
        switch (code) {

            case 0:
                return "000";

            case 1:
                return "001";

            case 2:
                return "003";
            case 3:
                return "003";

            case 4:
                return "005";
            case 5:
                return "008";
            case 6:
                return "004";
            case 7:
                return "006";
            case 8:
                return "002";
            case 9:
                return "007";


            case 10:
                return "001";

            case 20:
                return "003";
            case 30:
                return "003";
            case 40:
                return "005";
            case 45:
                return "005";
            case 55:
                return "004";
            case 53:
                return "008";
            case 63:
                return "004";
            case 73:
                return "006";
            case 75:
                return "006";
            case 90:
                return "007";

            case 60:
                return "008";
            case 65:
                return "004";

            case 61:
                return "008";
            case 66:
                return "009";
            case 67:
                return "009";
            case 68:
                return "009";
            case 69:
                return "009";
            case 70:
                return "006";
            case 71:
                return "006";
            case 83:
                return "009";
            case 84:
                return "009";
            case 85:
                return "009";
            case 86:
                return "009";
            case 96:
                return "010";
            case 95:
                return "007";
            case 80:
                return "002";
            case 81:
                return "002";
            case 82:
                return "002";
            case 48:
                return "005";
            case 49:
                return "005";
            case 50:
                return "008";
            case 56:
                return "009";
            case 57:
                return "009";
            case 51:
                return "008";

        }


        // Reached for any code without a case, for example 11 or 100.
        return "";

    }
}
