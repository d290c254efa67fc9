/*
 * channel is a public mutable field, so it can be swapped or cleared after construction.
 */
package speech;

import channel.MethodChannel;

/** The speech plugin; it reports to Dart on its channel while one is attached. */
public final class SpeechPlugin {
    public MethodChannel channel;

    public SpeechPlugin(MethodChannel channel) {
        this.channel = channel;
    }
}
