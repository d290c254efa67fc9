// Stand-in for the messaging library's auto-init holder.
package com.google.firebase.messaging;

import autoinit.AutoInit;

public final class q_2 {
    public final AutoInit a;

    public q_2(AutoInit a) {
        this.a = a;
    }
}
