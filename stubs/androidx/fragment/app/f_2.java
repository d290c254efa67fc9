// Stand-in for the fragment library's animation effect.
package androidx.fragment.app;

public class f_2 {
    public final o_2 c;

    public f_2(o_2 c) {
        this.c = c;
        c.a.effects.add(this);
    }
}
