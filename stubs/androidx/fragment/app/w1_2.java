// Stand-in for the fragment library's view helpers.
package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;

public final class w1_2 {
    private w1_2() {}

    /** Puts the view's bounds on screen into rect; a null view leaves rect as it is. */
    public static void g(View view, Rect rect) {
        if (view == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
