// Stand-in for the fragment library's special-effects controller (obfuscated name kept).
package androidx.fragment.app;

/** Applies the operations of a container's fragments. */
public abstract class e2_2 {
    public abstract void a(c2_2 operation);
}
