package fontload;

import android.graphics.Typeface;

/** Told of the typeface that a font request retrieved. */
public interface FontRequestCallback {
    void onTypefaceRetrieved(Typeface typeface);
}
