/*
 * Reads source.durationUs on each call instead of copying it, so later changes to the source show
 * through; seekability comes from the wrapped map.
 */
package source;

import extract.SeekMap;

/** The given seek map, but with the source's duration. */
public final class ForwardingSeekMap implements SeekMap {
    private final ProgressiveSource source;
    private final SeekMap map;

    public ForwardingSeekMap(ProgressiveSource source, SeekMap map) {
        this.source = source;
        this.map = map;
    }

    @Override
    public long getDurationUs() {
        return source.durationUs;
    }

    @Override
    public boolean isSeekable() {
        return map.isSeekable();
    }
}
