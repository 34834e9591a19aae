package app.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * The result of a {@link Fetcher#fetch(String)} call.
 *
 * @see HttpFetcher
 */
public interface FetchResult extends Closeable {
  /**
   * Being Closeable, each result should be closed after use, e.g. with try-with-resources.
   */
  boolean isSuccessful();
  @NonNull InputStream openInputStream() throws IOException;
  @Nullable String getContentType();
  @Nullable String getErrorMessage();
}
