/*
 * Holds what the extractor reports. maybeFinishPrepare sets prepared once a seek map is present,
 * does nothing before that, and never resets it.
 */
package source;

import extract.SeekMap;

/** A source of one progressive stream, prepared once the extractor gives its seek map. */
public class ProgressiveSource {
    /** Told when the source's duration, seekability and liveness are known. */
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean seekable, boolean live);
    }

    public final Listener listener;
    public Object icyHeaders;
    public SeekMap seekMap;
    /**
     * ForwardingSeekMap reads this field on every call, so assigning it changes what that map
     * reports.
     */
    public long durationUs = -9223372036854775807L;
    public boolean isLengthKnown;
    public boolean isLive;
    public int dataType;
    public boolean prepared;

    public ProgressiveSource(Listener listener) {
        this.listener = listener;
    }

    public void maybeFinishPrepare() {
        if (seekMap != null) {
            prepared = true;
        }
    }
}
