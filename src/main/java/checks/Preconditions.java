/*
 * Static guards that throw IllegalStateException: checkState throws on a false flag, and check
 * throws on a non-null throwable, which becomes the cause.
 */
package checks;

/** Checks that fail with an exception. */
public final class Preconditions {
    private Preconditions() {}

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Throws when a failure is given; null means nothing is wrong. */
    public static void check(Throwable failure) {
        if (failure != null) {
            throw new IllegalStateException(failure);
        }
    }
}
