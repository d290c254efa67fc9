// Stand-in for the messaging library's entry point: it counts the token syncs it starts (no server).
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    public int tokenSyncsStarted;

    public void k() {
        tokenSyncsStarted++;
    }
}
