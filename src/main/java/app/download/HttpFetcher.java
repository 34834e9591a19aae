package app.download;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An implementation of {@link Fetcher} that uses {@link
 * java.net.HttpURLConnection} to make an HTTP GET request.
 */
public class HttpFetcher implements Fetcher {
  
  @NonNull @Override
  public FetchResult fetch(@NonNull String url) throws IOException {
      // The instrument wrapper lets Firebase Performance Monitoring record this request. A
      // non-HTTP URL makes the cast throw ClassCastException.
      HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument( new URL(url).openConnection());
      urlConnection.setRequestMethod("GET");
      // Connecting here makes network failures throw IOException before a result exists.
      urlConnection.connect();
      return new HttpResponse(urlConnection);
  }
  
}
