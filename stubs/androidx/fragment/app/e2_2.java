// Stand-in for the fragment library's special-effects controller.
package androidx.fragment.app;

public abstract class e2_2 {
    public abstract void a(c2_2 operation);
}
