/*
 * A writer sets value with ATOMIC_HELPER.casValue from null, then calls complete to open the latch
 * that get() waits on. Only the first casValue from null wins. The value may be NULL for a null
 * result, or a Failure, which get rethrows wrapped in ExecutionException. complete should follow a
 * successful casValue, because get reads value as soon as the latch opens.
 */
package futures;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A value slot set once by compare-and-set; get() waits until it is. */
public class BaseFuture {
    /** Stands for a null result, so that a null slot still means not completed. */
    public static final Object NULL = new Object();
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

    /**
     * This field must stay volatile, because AtomicReferenceFieldUpdater.newUpdater rejects fields
     * that are not volatile.
     */
    volatile Object value;
    /**
     * The count starts at one: the first complete opens the latch, and later calls do nothing.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    /** Sets the value slot atomically. */
    public static final class AtomicHelper {
        private static final AtomicReferenceFieldUpdater<BaseFuture, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value");

        public boolean casValue(BaseFuture future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }

    /** The value of a future that failed. */
    public static final class Failure {
        final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static void complete(BaseFuture future) {
        future.done.countDown();
    }

    public Object get() throws InterruptedException, ExecutionException {
        // Blocks until complete is called; an interrupt while waiting throws InterruptedException.
        done.await();
        Object value = this.value;
        if (value instanceof Failure) {
            throw new ExecutionException(((Failure) value).exception);
        }
        return value == NULL ? null : value;
    }
}
