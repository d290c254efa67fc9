/*
 * The failure is set only while the future still holds no value. When it is set, waiters are
 * released and get() throws ExecutionException with e as its cause.
 */
package extract;

import futures.BaseFuture;

/** Completes its future, here with a failure. */
public final class FutureCompleter {
    public final BaseFuture future;

    public FutureCompleter(BaseFuture future) {
        this.future = future;
    }

    public void setException(Throwable e) {
        if (BaseFuture.ATOMIC_HELPER.casValue(future, null, new BaseFuture.Failure(e))) {
            BaseFuture.complete(future);
        }
    }
}
