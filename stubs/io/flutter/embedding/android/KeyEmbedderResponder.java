// Stand-in for the Flutter engine's key embedder responder: its record of pressed keys.
package io.flutter.embedding.android;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

public final class KeyEmbedderResponder {
    /** The logical key of each physical key now pressed. */
    public final Map<Long, Long> pressingRecords = new HashMap<>();

    /** A down event records the pair as pressed; any other releases it. */
    public static void a(KeyEmbedderResponder responder, KeyboardMap.KeyPair keyPair, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            responder.pressingRecords.put(keyPair.physicalKey, keyPair.logicalKey);
        } else {
            responder.pressingRecords.remove(keyPair.physicalKey);
        }
    }
}
