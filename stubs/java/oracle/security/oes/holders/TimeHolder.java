// Stand-in for the policy platform's holder of a time of day.
package oracle.security.oes.holders;

import oracle.security.jps.service.policystore.info.OpssTime;

public class TimeHolder {
    public OpssTime value;

    public static TimeHolder valueOf(OpssTime time) {
        TimeHolder holder = new TimeHolder();
        holder.value = time;
        return holder;
    }
}
