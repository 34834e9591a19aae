package app.download;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Fetches a {@link FetchResult} for a URL.
 *
 * @see HttpFetcher
 */
public interface Fetcher {

  /**
   * Returns a result or throws. Callers check isSuccessful before reading the stream.
   */
  @NonNull
  FetchResult fetch(@NonNull String url) throws IOException;
}
