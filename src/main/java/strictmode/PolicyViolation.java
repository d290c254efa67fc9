/*
 * Unchecked, so code can throw it without declaring it.
 */
package strictmode;

/** A breach of the fragment strict-mode policy. */
public class PolicyViolation extends RuntimeException {
    public PolicyViolation(String message) {
        super(message);
    }
}
