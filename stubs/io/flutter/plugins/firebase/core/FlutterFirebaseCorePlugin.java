// Stand-in for the Flutter core plugin: it turns an app into the map that Dart reads.
package io.flutter.plugins.firebase.core;

import firebase.AppHandle;

import java.util.HashMap;
import java.util.Map;

import tasks.CompletionSource;

public final class FlutterFirebaseCorePlugin {
    /** Completes with the app's name and options. */
    public static void n(FlutterFirebaseCorePlugin plugin, AppHandle app, CompletionSource completion) {
        Map<String, Object> result = new HashMap<>();
        result.put("name", app.getName());
        result.put("options", app.getOptions());
        completion.setResult(result);
    }
}
