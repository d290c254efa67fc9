// Stand-in for the fragment library's special-effects info.
package androidx.fragment.app;

public class o_2 {
    public final c2_2 a;
    public final boolean o;

    public o_2(c2_2 a, boolean o) {
        this.a = a;
        this.o = o;
    }
}
