// Stand-in for the fragment library's Fragment: only the shared-element callback of its enter transition.
package androidx.fragment.app;

import android.app.SharedElementCallback;

public class Fragment {
    private final SharedElementCallback enterTransitionCallback;

    /**
     * The library sets this through setEnterSharedElementCallback instead.
     */
    public Fragment(SharedElementCallback enterTransitionCallback) {
        this.enterTransitionCallback = enterTransitionCallback;
    }

    public SharedElementCallback getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}
