/*
 * Reads the auto_init flag from the private messaging preferences on every call, so a value
 * written there shows up at once. The messaging object is only held.
 */
package autoinit;

import android.content.Context;

/** The app's messaging auto-init setting, stored in its preferences and on until set otherwise. */
public final class AutoInit {
    public static final String PREFERENCES = "messaging";
    public static final String AUTO_INIT_ENABLED = "auto_init";

    private final Context context;
    public final Object messaging;

    public AutoInit(Context context, Object messaging) {
        this.context = context;
        this.messaging = messaging;
    }

    public boolean isEnabled() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(AUTO_INIT_ENABLED, true);
    }
}
