package time;

import java.util.GregorianCalendar;

/**
 * A calendar in the device's time zone.
 */
public final class TimeZoneCalendar extends GregorianCalendar {
}
