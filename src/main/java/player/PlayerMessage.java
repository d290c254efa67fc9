/*
 * Carries a type and payload for a target. cancel and markAsProcessed both set isProcessed and
 * call notifyAll under the message's monitor, so a thread waiting on the message wakes in either
 * case.
 */
package player;

/** A message for a target; a thread waiting on it is woken once it is processed. */
public final class PlayerMessage {
    /** Handles the messages sent to it. */
    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackException;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    public boolean isProcessed;
    public boolean isCanceled;

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public synchronized void cancel() {
        isCanceled = true;
        // A cancelled message also counts as processed, so its waiters are woken too.
        markAsProcessed(false);
    }

    public synchronized void markAsProcessed(boolean delivered) {
        isProcessed = true;
        notifyAll();
    }
}
