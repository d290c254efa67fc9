/*
 * timeline is mutable and stays null until first set.
 */
package player;

import mediacommon.Timeline;

/** One media source of the playlist and its latest timeline. */
public final class MediaSourceHolder {
    public Timeline timeline;
}
