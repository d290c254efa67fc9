// Stand-in for the messaging library's auto-init holder (obfuscated name kept).
package com.google.firebase.messaging;

import autoinit.AutoInit;

/** Holds the app's auto-init setting (a). */
public final class q_2 {
    public final AutoInit a;

    public q_2(AutoInit a) {
        this.a = a;
    }
}
