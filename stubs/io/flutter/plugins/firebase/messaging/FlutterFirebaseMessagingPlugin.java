// Stand-in for the Flutter messaging plugin: its auto-init setting, set from Dart's arguments.
package io.flutter.plugins.firebase.messaging;

import java.util.Collections;
import java.util.Map;

import tasks.CompletionSource;

public final class FlutterFirebaseMessagingPlugin {
    public boolean autoInitEnabled;

    /** Sets auto-init from the arguments' "enabled" and completes with the setting, or with the failure. */
    public static void o(FlutterFirebaseMessagingPlugin plugin, Map<?, ?> arguments, CompletionSource completion) {
        try {
            // Only keeps the flag here; the plugin also sets it on FirebaseMessaging.
            plugin.autoInitEnabled = (Boolean) arguments.get("enabled");
            completion.setResult(Collections.singletonMap("isAutoInitEnabled", plugin.autoInitEnabled));
        } catch (RuntimeException e) {
            completion.setException(e);
        }
    }
}
