/*
 * Immutable; sampleMimeType is stored as given, with no check.
 */
package mediacommon;

/** The format of a media track. */
public final class Format {
    public final String sampleMimeType;

    public Format(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
