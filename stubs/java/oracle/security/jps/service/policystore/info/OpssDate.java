// Stand-in for the policy platform's date value: yyyy-MM-dd with an optional time zone.
package oracle.security.jps.service.policystore.info;

import java.text.ParseException;
import java.util.Date;

/**
 * A date: the instant of its midnight in its zone, UTC if it has none.
 */
public class OpssDate extends DataType {

    private final Date date;
    private final String zone;

    /**
     * @param date the instant of the date's midnight
     * @param zone a UTC offset or a zone name, or null
     */
    public OpssDate(Date date, String zone) {
        this.date = date;
        this.zone = zone;
    }

    public static OpssDate valueOf(String text) {
        String[] parts = splitZone("date", text);
        if (!parts[0].matches("\\d{4}-\\d\\d-\\d\\d"))
            throw invalid("date", text);
        try {
            return new OpssDate(format("yyyy-MM-dd", parts[1]).parse(parts[0]), parts[1]);
        } catch (ParseException e) {
            throw invalid("date", text);
        }
    }

    public static int compare(OpssDate a, OpssDate b) {
        return a.date.compareTo(b.date);
    }

    public Date getDate() {
        return date;
    }

    public long getTime() {
        return date.getTime();
    }

    /**
     * @return the zone name, or null if the date has an offset or no zone
     */
    public String getTimeZoneName() {
        return zone == null || isOffset(zone) ? null : zone;
    }

    /**
     * @return the UTC offset, or null if the date has no zone
     */
    public String getUTCOffset() {
        return zone == null ? null : offset(zone, date.getTime());
    }

    public boolean isUTC() {
        return zone == null || "Z".equals(offset(zone, date.getTime()));
    }

    public String toISODateString() {
        return format("yyyy-MM-dd", zone).format(date) + zoneSuffix(zone);
    }

    public TYPE getType() {
        return TYPE.DATE;
    }

    /**
     * @return the instant in the form d MMM yyyy HH:mm:ss GMT, which java.util.Date reads
     */
    public String toString() {
        return format("d MMM yyyy HH:mm:ss 'GMT'", null).format(date);
    }
}
