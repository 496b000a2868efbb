// Stand-in for the policy platform's date-time value: yyyy-MM-ddTHH:mm:ss[.fraction] with an optional time zone.
package oracle.security.jps.service.policystore.info;

import java.text.ParseException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date-time: the instant of its whole seconds in its zone, UTC if it has none,
 * and the nanoseconds of its fraction of a second.
 */
public class OpssDateTime extends DataType {

    private static final Pattern SYNTAX = Pattern.compile("(\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d)(?:\\.(\\d{1,9}))?");

    private final Date date;
    private final int nanos;
    private final String zone;

    /**
     * @param zone a UTC offset or a zone name, or null
     */
    public OpssDateTime(Date date, int fractionalSecs, String zone) {
        this.date = date;
        this.nanos = fractionalSecs;
        this.zone = zone;
    }

    public static OpssDateTime valueOf(String text) {
        String[] parts = splitZone("date-time", text);
        Matcher m = SYNTAX.matcher(parts[0]);
        if (!m.matches())
            throw invalid("date-time", text);
        try {
            return new OpssDateTime(format("yyyy-MM-dd'T'HH:mm:ss", parts[1]).parse(m.group(1)), nanos(m.group(2)), parts[1]);
        } catch (ParseException e) {
            throw invalid("date-time", text);
        }
    }

    public static int compare(OpssDateTime a, OpssDateTime b) {
        int cmp = a.date.compareTo(b.date);
        return cmp != 0 ? cmp : Integer.compare(a.nanos, b.nanos);
    }

    public Date getDate() {
        return date;
    }

    /**
     * @return the nanoseconds of the fraction of a second
     */
    public int getFractionalSecs() {
        return nanos;
    }

    /**
     * @return the zone name, or null if the value has an offset or no zone
     */
    public String getTimeZoneName() {
        return zone == null || isOffset(zone) ? null : zone;
    }

    /**
     * @return the UTC offset, or null if the value has no zone
     */
    public String getUTCOffset() {
        return zone == null ? null : offset(zone, date.getTime());
    }

    public String toISODateString() {
        return format("yyyy-MM-dd'T'HH:mm:ss", zone).format(date) + fraction(nanos) + zoneSuffix(zone);
    }

    public TYPE getType() {
        return TYPE.DATE_TIME;
    }

    public String toString() {
        return toISODateString();
    }
}
