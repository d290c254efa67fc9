// Stand-in for the messaging library's intent handler.
package com.google.firebase.messaging;

import android.content.Intent;

public final class k_2 {
    private final g_2 service;

    public k_2(g_2 service) {
        this.service = service;
    }

    public void a(Intent intent) {
        service.handleIntent(intent);
    }
}
