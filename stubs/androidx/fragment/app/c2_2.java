// Stand-in for the fragment library's special-effects operation: its fragment and running effects.
package androidx.fragment.app;

import java.util.HashSet;
import java.util.Set;

public class c2_2 {
    public final Fragment c;
    final Set<Object> effects = new HashSet<>();
    public boolean complete;

    public c2_2(Fragment c) {
        this.c = c;
    }

    public void c(Object effect) {
        if (effects.remove(effect) && effects.isEmpty()) {
            // Unlike the library, runs no completion listeners.
            complete = true;
        }
    }
}
