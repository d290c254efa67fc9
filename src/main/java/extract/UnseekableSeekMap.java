/*
 * Reports the duration given at construction, and isSeekable is false on every call.
 */
package extract;

/** A seek map for a stream that cannot be sought in. */
public final class UnseekableSeekMap implements SeekMap {
    private final long durationUs;

    /**
     * durationUs is stored as given, with no check on its range.
     */
    public UnseekableSeekMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
