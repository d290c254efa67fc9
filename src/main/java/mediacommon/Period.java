/*
 * Fields are mutable so Timeline.getPeriodByUid can fill a caller's reused instance; the empty
 * constructor makes such a scratch object.
 */
package mediacommon;

/** A period of a timeline: its uid, its window and where in that window it starts. */
public final class Period {
    public Object uid;
    public int windowIndex;
    public long positionInWindowUs;

    public Period() {}

    public Period(Object uid, int windowIndex, long positionInWindowUs) {
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.positionInWindowUs = positionInWindowUs;
    }
}
