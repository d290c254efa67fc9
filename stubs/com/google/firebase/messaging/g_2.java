// Stand-in for the messaging library's service (obfuscated name kept): it hands each intent's message to the app.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

/** The messaging service; the app's service overrides the message handler. */
public abstract class g_2 {
    public void handleIntent(Intent intent) {
        onMessageReceived(intent.getExtras());
    }

    public abstract void onMessageReceived(Bundle message);
}
