// Stand-in for the messaging library's service: it hands each intent's message to the app.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

public abstract class g_2 {
    public void handleIntent(Intent intent) {
        onMessageReceived(intent.getExtras());
    }

    public abstract void onMessageReceived(Bundle message);
}
