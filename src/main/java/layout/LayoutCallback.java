/*
 * Holds the consumer of LayoutInfo updates; the class carries no logic of its own.
 */
package layout;

import java.util.function.Consumer;

import windowinfo.LayoutInfo;

/** Hands each new window layout to its consumer. */
public final class LayoutCallback {
    public final Consumer<LayoutInfo> consumer;

    public LayoutCallback(Consumer<LayoutInfo> consumer) {
        this.consumer = consumer;
    }
}
