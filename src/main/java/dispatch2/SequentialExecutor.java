/*
 * Each task is wrapped in a DispatchRunnable and queued. While active is non-null, nothing else
 * goes to the backing executor, so the next task starts only when scheduleNext runs again.
 */
package dispatch2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one at a time, in order, on a backing executor. */
public final class SequentialExecutor implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SequentialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.offer(new DispatchRunnable(this, 0, task));
        if (active == null) {
            scheduleNext();
        }
    }

    synchronized void scheduleNext() {
        // poll returns null on an empty queue, which clears active, so the next execute starts its
        // task at once.
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
