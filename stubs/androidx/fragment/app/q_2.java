// Stand-in for the fragment library's default special-effects controller.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class q_2 extends e2_2 {
    public final List<c2_2> applied = new ArrayList<>();

    @Override
    public void a(c2_2 operation) {
        applied.add(operation);
    }
}
