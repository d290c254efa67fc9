/*
 * Checked; PlayerMessage.Target.handleMessage declares it, so message handlers may throw it.
 */
package player;

/** An error that stops playback. */
public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}
