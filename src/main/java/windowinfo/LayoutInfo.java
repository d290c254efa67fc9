/*
 * Keeps a reference to the caller's list, not a copy, so later changes to that list show through
 * displayFeatures.
 */
package windowinfo;

import java.util.List;

/** The layout of a window: the display features, such as folds, in it. */
public final class LayoutInfo {
    public final List<Object> displayFeatures;

    public LayoutInfo(List<Object> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
