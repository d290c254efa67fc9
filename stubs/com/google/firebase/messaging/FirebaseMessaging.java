// Stand-in for the messaging library's entry point: a plain record of the token syncs it starts (no server).
package com.google.firebase.messaging;

/** Messaging; k() starts a token sync. */
public final class FirebaseMessaging {
    public int tokenSyncsStarted;

    public void k() {
        tokenSyncsStarted++;
    }
}
