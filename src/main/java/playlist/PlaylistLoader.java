/*
 * Reads the uri as UTF-8 through the content resolver and replaces entries with the trimmed lines
 * that are neither blank nor comments. entries is cleared only after the stream opens, so a failed
 * open keeps the old list. A read error partway through leaves a partial list and throws
 * UncheckedIOException.
 */
package playlist;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads a playlist, an entry a line with '#' lines as comments, from a file or content uri. */
public class PlaylistLoader {
    private final Context context;
    public volatile boolean loadPending;
    public final List<String> entries = new ArrayList<>();

    public PlaylistLoader(Context context) {
        this.context = context;
    }

    public void load(Uri uri) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getContentResolver().openInputStream(uri), StandardCharsets.UTF_8))) {
            entries.clear();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // The prefix is checked before trimming, so a line "  # x" is kept as "# x" while
                // "# x" is dropped.
                if (!line.isBlank() && !line.startsWith("#")) {
                    entries.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
