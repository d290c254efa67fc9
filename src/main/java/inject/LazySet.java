/*
 * values stays null until resolved; being volatile, a set written on one thread is seen on others.
 */
package inject;

import java.util.HashSet;
import java.util.Set;

import providers.Provider;

/** A set that holds providers until their values are resolved, and the values after. */
public final class LazySet {
    public final Set<Provider> providers = new HashSet<>();
    public volatile Set<Object> values;
}
