// Stand-in for the fragment library's animation effect (obfuscated name kept).
package androidx.fragment.app;

/** An animation effect; made, it runs among its operation's effects until completed. */
public class f_2 {
    public final o_2 c;

    public f_2(o_2 c) {
        this.c = c;
        c.a.effects.add(this);
    }
}
