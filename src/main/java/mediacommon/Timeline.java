/*
 * Maps each period's uid to its Period. getPeriodByUid copies the stored fields into the caller's
 * object instead of returning the stored one, so callers can't change the timeline through the
 * result.
 */
package mediacommon;

import java.util.HashMap;
import java.util.Map;

/** The periods of a piece of media, each found by its uid. */
public class Timeline {
    private final Map<Object, Period> periods = new HashMap<>();

    public Timeline(Period... periods) {
        for (Period period : periods) {
            // A later period with the same uid replaces an earlier one.
            this.periods.put(period.uid, period);
        }
    }

    protected Timeline(Timeline[] children) {
        for (Timeline child : children) {
            // Children are merged in order, so when a uid appears in two children the last child's
            // period is kept.
            periods.putAll(child.periods);
        }
    }

    public boolean isEmpty() {
        return periods.isEmpty();
    }

    /** Fills period with this timeline's period of that uid; null when it has none. */
    public Period getPeriodByUid(Object uid, Period period) {
        Period found = periods.get(uid);
        if (found == null) {
            return null;
        }
        period.uid = uid;
        period.windowIndex = found.windowIndex;
        period.positionInWindowUs = found.positionInWindowUs;
        return period;
    }
}
