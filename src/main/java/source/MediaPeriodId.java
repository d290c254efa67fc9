/*
 * A value type: two ids are equal when their period uids are equal and their ad group indexes
 * match, and hashCode covers the same fields. This lets ids serve as HashMap keys, as in
 * PeriodQueueTracker. periodUid must be non-null, because equals calls it directly.
 */
package source;

import java.util.Objects;

/** Identifies a period of the media, and the ad group in it when it plays an ad (else -1). */
public final class MediaPeriodId {
    public final Object periodUid;
    public final int adGroupIndex;

    public MediaPeriodId(Object periodUid, int adGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaPeriodId && periodUid.equals(((MediaPeriodId) o).periodUid)
                && adGroupIndex == ((MediaPeriodId) o).adGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(periodUid, adGroupIndex);
    }
}
