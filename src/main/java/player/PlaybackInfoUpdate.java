/*
 * Mutable fields collect acks, discontinuity and play-when-ready reasons, plus the PlaybackInfo to
 * hand over.
 */
package player;

/** A batch of changes that the playback thread hands back to the player. */
public final class PlaybackInfoUpdate {
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public boolean hasPlayWhenReadyChangeReason;
    public int playWhenReadyChangeReason;
    public PlaybackInfo playbackInfo;
}
