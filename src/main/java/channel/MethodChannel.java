/*
 * Binds a channel name to a messenger, so that each invokeMethod becomes one Messenger.send
 * carrying that name. The reply comes back through the given MethodResult.
 */
package channel;

/** A named channel that sends method calls to the Flutter engine through its messenger. */
public class MethodChannel {
    /** The engine's side: it takes each call sent on a channel. */
    public interface Messenger {
        void send(String channel, String method, Object arguments, MethodResult callback);
    }

    private final Messenger messenger;
    private final String name;

    public MethodChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        // Nothing is queued here; when the call is delivered and when the reply arrives are up to
        // the messenger.
        messenger.send(name, method, arguments, callback);
    }
}
