package app.download;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Supplies a {@link File}.
 */
public interface CacheFileProvider {

    /**
     * Non-null by contract, so callers need no null check.
     */
    @NonNull
    File getFile();
}
