/*
 * UnseekableSeekMap implements this, and ForwardingSeekMap wraps it with the source's duration.
 */
package extract;

/** What an extractor knows of seeking in its stream. */
public interface SeekMap {
    long getDurationUs();

    boolean isSeekable();
}
