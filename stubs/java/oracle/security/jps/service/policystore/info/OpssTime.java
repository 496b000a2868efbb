// Stand-in for the policy platform's time of day value: HH:mm:ss[.fraction] with an optional time zone.
package oracle.security.jps.service.policystore.info;

import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A time of day. A time without a zone is in the host's default zone.
 */
public class OpssTime extends DataType {

    private static final Pattern SYNTAX = Pattern.compile("([01]\\d|2[0-3]):([0-5]\\d):([0-5]\\d)(?:\\.(\\d{1,9}))?");
    private static final long NANOS_PER_DAY = 24L * 3600 * 1000000000L;

    private final int hour;
    private final int minutes;
    private final int seconds;
    private final int nanos;
    private final String zone;

    private OpssTime(int hour, int minutes, int seconds, int nanos, String zone) {
        this.hour = hour;
        this.minutes = minutes;
        this.seconds = seconds;
        this.nanos = nanos;
        this.zone = zone;
    }

    public static OpssTime valueOf(String text) {
        String[] parts = splitZone("time", text);
        Matcher m = SYNTAX.matcher(parts[0]);
        if (!m.matches())
            throw invalid("time", text);
        return new OpssTime(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                            nanos(m.group(4)), parts[1]);
    }

    /**
     * Compares the times as instants of today in UTC, within one day.
     */
    public static int compare(OpssTime a, OpssTime b) {
        return Long.compare(a.utcNanosOfDay(), b.utcNanosOfDay());
    }

    private long utcNanosOfDay() {
        long now = System.currentTimeMillis();
        long offsetMillis = zone == null ? TimeZone.getDefault().getOffset(now) : timeZone(zone).getOffset(now);
        long local = ((hour * 60L + minutes) * 60L + seconds) * 1000000000L + nanos;
        return Math.floorMod(local - offsetMillis * 1000000L, NANOS_PER_DAY);
    }

    public int getHour() {
        return hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * @return the nanoseconds of the fraction of a second
     */
    public int getFractionalSeconds() {
        return nanos;
    }

    /**
     * @return the zone name, or null if the time has an offset or no zone
     */
    public String getTimeZoneName() {
        return zone == null || isOffset(zone) ? null : zone;
    }

    /**
     * @return the UTC offset, Z or +hh:mm, or null if the time has no zone
     */
    public String getTimeZoneString() {
        return zone == null ? null : offset(zone, System.currentTimeMillis());
    }

    public boolean isTimeZoneDefault() {
        return zone == null;
    }

    public boolean isTimeZonePresent() {
        return zone != null;
    }

    public TYPE getType() {
        return TYPE.TIME;
    }

    public String toString() {
        return String.format("%02d:%02d:%02d", hour, minutes, seconds) + fraction(nanos) + zoneSuffix(zone);
    }
}
