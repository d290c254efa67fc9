/*
 * Writes the current time in milliseconds, as decimal UTF-8 text, to profile-<kind> in the app's
 * files directory, so kind 2 writes profile-2. Any earlier file of that kind is replaced. An I/O
 * error is rethrown unchecked from run.
 */
package profile;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** Writes the app's profile of its kind: the time it was written, in the app's files. */
public final class ProfileTask implements Runnable {
    private final Context context;
    private final int kind;

    public ProfileTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        File file = new File(context.getFilesDir(), "profile-" + kind);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Long.toString(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
