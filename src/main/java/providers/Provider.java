/*
 * Has a single get method, so lambdas such as DeferredProvider.EMPTY can implement it.
 */
package providers;

/** Provides a value. */
public interface Provider {
    Object get();
}
