/*
 * Callback for the reply to a call sent on a MethodChannel.
 */
package channel;

/** Answers a method call from the Flutter side. */
public interface MethodResult {
    void success(Object result);
}
