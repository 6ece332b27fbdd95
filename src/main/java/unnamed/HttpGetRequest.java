/*
 * Performs one HTTPS GET request. The parameter map is URL-encoded into a query string and
 * appended to the base URL. The request is sent with the headers added so far, and the status code
 * and the UTF-8 body are returned as an HttpResponse. Headers collect in a map through addHeader,
 * so they must be added before execute. The stream and the connection are released in a finally
 * block even when the request throws.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
   public final Map<String, String> headers;
   public final Map<String, String> params;
   public final String url;

   public HttpGetRequest(String url, Map<String, String> params) {
      this.url = url;
      this.params = params;
      this.headers = new HashMap<>();
   }

   public final String buildQuery(Map<String, String> parameters) throws UnsupportedEncodingException {
      StringBuilder sb = new StringBuilder();
      Iterator<Entry<String, String>> iterator = parameters.entrySet().iterator();
      // An empty map gives an empty string, and appendQuery then returns the URL unchanged.
      if (!iterator.hasNext()) {
         return "";
      }

      Entry<String, String> param = iterator.next();
      // Only values are encoded; keys are appended as they are, and a null value becomes empty.
      // For example, q="a b" and x=null give q=a+b&x=, in the map's iteration order.
      sb.append(param.getKey()).append("=").append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");

      while(iterator.hasNext()) {
         param = iterator.next();
         sb.append("&").append(param.getKey()).append("=").append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");
      }

      return sb.toString();
   }

   public final String appendQuery(String url, Map<String, String> parameters) throws UnsupportedEncodingException {
      String query = this.buildQuery(parameters);
      if (query.isEmpty()) {
         return url;
      } else {
         // The joining character depends on the URL: "base?a=1" gets "&" plus the query,
         // "base?a=1&" gets the query directly, and "base" gets "?" plus the query.
         return url.contains("?") ? url + (url.endsWith("&") ? query : "&" + query) : url + "?" + query;
      }
   }

   public HttpResponse execute() throws IOException {
      String result = null;
      InputStream inputStream = null;
      HttpsURLConnection conn = null;

      HttpResponse response;
      try {
         String requestUrl = this.appendQuery(this.url, this.params);
         CrashLogger.getLogger().info("GET Request URL: " + requestUrl);
         conn = (HttpsURLConnection)(new URL(requestUrl)).openConnection();
         // Both timeouts are 10000 milliseconds, which is ten seconds each.
         conn.setReadTimeout(10000);
         conn.setConnectTimeout(10000);
         conn.setRequestMethod("GET");

         for(Entry<String, String> entry : this.headers.entrySet()) {
            conn.addRequestProperty(entry.getKey(), entry.getValue());
         }

         conn.connect();
         int responseCode = conn.getResponseCode();
         // For error status codes, getInputStream throws, so the IOException propagates instead of
         // a response being returned.
         inputStream = conn.getInputStream();
         if (inputStream != null) {
            result = this.readStream(inputStream);
         }

         response = new HttpResponse(responseCode, result);
      } finally {
         if (inputStream != null) {
            inputStream.close();
         }

         if (conn != null) {
            conn.disconnect();
         }

      }

      return response;
   }

   /**
    * Returns this so that header calls can be chained before execute.
    */
   public HttpGetRequest addHeader(String key, String value) {
      this.headers.put(key, value);
      return this;
   }

   public final String readStream(InputStream stream) throws IOException {
      Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
      // Reads in chunks of up to 8192 chars until the end of the stream. The stream is not closed
      // here; execute closes it.
      char[] rawBuffer = new char[8192];
      StringBuilder builder = new StringBuilder();

      int read;
      while((read = reader.read(rawBuffer)) != -1) {
         builder.append(rawBuffer, 0, read);
      }

      return builder.toString();
   }
}
