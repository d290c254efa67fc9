// Stand-in for the Flutter engine's keyboard map: only its key pair.
package io.flutter.embedding.android;

public final class KeyboardMap {
    /** A physical key and the logical key it gives. */
    public static final class KeyPair {
        public final long physicalKey;
        public final long logicalKey;

        public KeyPair(long physicalKey, long logicalKey) {
            this.physicalKey = physicalKey;
            this.logicalKey = logicalKey;
        }
    }
}
