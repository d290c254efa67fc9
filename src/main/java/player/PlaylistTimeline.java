/*
 * Merges the children's periods into one lookup table, so a uid from any child resolves here; on
 * duplicates the last child wins.
 */
package player;

import mediacommon.Timeline;

/** A timeline made of its child timelines, one for each media source of the playlist. */
public final class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline... timelines) {
        super(timelines);
        this.timelines = timelines;
    }
}
