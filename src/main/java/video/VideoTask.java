/*
 * execute runs the work on the caller's thread but does not mark it done; only a separate
 * complete() call sets the volatile isComplete flag.
 */
package video;

/** A piece of video work, run by execute() and then marked complete. */
public final class VideoTask {
    private final Runnable work;
    public volatile boolean isComplete;

    public VideoTask(Runnable work) {
        this.work = work;
    }

    public void execute() {
        work.run();
    }

    public void complete() {
        isComplete = true;
    }
}
