/*
 * Builds a map of HTTP header names to values, where each header's value is computed from a list
 * of factories only when the headers are first requested. Values from the factories are joined
 * with commas, empty results are dropped, and the finished map is cached behind double-checked
 * locking. Equality and hashing depend only on the factory map, not on cached values. The nested
 * builder starts from a default map that holds a sanitized User-Agent when the system property is
 * set.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements Headers {

  /**
   * Unmodifiable view over the map passed in, so changes made through other references to that map
   * still show through.
   */
  public final Map<String, List<HeaderFactory>> headerFactories;
  /**
   * Volatile so that a map published under the lock by one thread is seen fully built by threads
   * that read it without locking.
   */
  public volatile Map<String, String> cachedHeaders;

  public LazyHeaders(Map<String, List<HeaderFactory>> headers) {
    headerFactories = Collections.unmodifiableMap(headers);
  }

  // Joins the non-empty values of the factories with commas.
  public final String getHeaderValue(List<HeaderFactory> factories) {
    final StringBuilder finalValue = new StringBuilder();

    int size = factories.size();
    // For factories yielding "a", "" and "b" the result is "a,b"; null or empty values add neither
    // text nor a comma.
    for (int i = 0; i < size; i++) {
      String value = factories.get(i).value();
      if (!TextUtils.isEmpty(value)) {
        if (finalValue.length() > 0) {
          finalValue.append(',');
        }
        finalValue.append(value);
      }
    }

    return finalValue.toString();
  }

  public final Map<String, String> generateHeaders() {
    Map<String, String> result = new HashMap<>();
    for (Map.Entry<String, List<HeaderFactory>> headerFactoryEntry :
        headerFactories.entrySet()) {
      String value = getHeaderValue(headerFactoryEntry.getValue());
      // A header whose factories all give empty values is left out of the map entirely.
      if (!TextUtils.isEmpty(value)) {
        result.put(headerFactoryEntry.getKey(), value);
      }
    }
    return result;
  }

  @Override
  public Map<String, String> getHeaders() {
    // The unlocked check keeps later calls cheap; the second check inside the lock stops two
    // threads from both generating the map.
    if (cachedHeaders == null) {
      synchronized (this) {
        if (cachedHeaders == null) {
          cachedHeaders = Collections.unmodifiableMap(generateHeaders());
        }
      }
    }
    return cachedHeaders;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof LazyHeaders) {
      LazyHeaders other = (LazyHeaders) o;
      // Cached headers are ignored, so two instances with equal factory maps are equal whether or
      // not either has computed its values.
      return headerFactories.equals(other.headerFactories);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return headerFactories.hashCode();
  }

  @Override
  public String toString() {
    return "LazyHeaders{" + "headers=" + headerFactories + '}';
  }

  public static final class StringHeaderFactory implements HeaderFactory {

    public final String value;

    public StringHeaderFactory(String value) {
      this.value = value;
    }

    @Override
    public String value() {
      return value;
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof StringHeaderFactory) {
        StringHeaderFactory other = (StringHeaderFactory) o;
        return value.equals(other.value);
      }
      return false;
    }

    @Override
    public int hashCode() {
      return value.hashCode();
    }

    @Override
    public String toString() {
      return "StringHeaderFactory{"
          + "value='"
          + value
          + '\''
          + '}';
    }
  }

  public static final class Builder {
    /**
     * Declared before the static block so it is already set when that block reads it.
     */
    public static final String defaultUserAgent = getSanitizedUserAgent();

    public static final Map<String, List<HeaderFactory>> defaultHeaders;
    static {
      Map<String, List<HeaderFactory>> temp = new HashMap<>(2);

      // When the property is unset or empty, the default map holds no headers.
      if (!TextUtils.isEmpty(defaultUserAgent)) {
        temp.put(
                "User-Agent", Collections.<HeaderFactory>singletonList(new StringHeaderFactory(defaultUserAgent)));
      }
      defaultHeaders = Collections.unmodifiableMap(temp);
    }

    public boolean copyOnModify = true;
    /**
     * Starts out as the unmodifiable default map, so a build with no other changes yields only the
     * default User-Agent header.
     */
    public Map<String, List<HeaderFactory>> headers = defaultHeaders;
    public boolean addDefaultUserAgent = true;

    /**
     * Returns a sanitized user agent string which can be safely used in an HTTP header.
     */
    public static String getSanitizedUserAgent() {
      String userAgent = System.getProperty("http.agent");
      if (TextUtils.isEmpty(userAgent)) {
        return userAgent;
      }

      // Control characters other than tab, and characters from 0x7F up, become '?'.
      int length = userAgent.length();
      StringBuilder sb = new StringBuilder(userAgent.length());
      char ch;
      for (int i = 0; i < length; i++) {
        ch = userAgent.charAt(i);
        if (((ch > 0x1F || ch == '\t') && (ch < 0x7F))) {
          sb.append(ch);
        } else {
          sb.append('?');
        }
      }

      return sb.toString();
    }

    public Builder() {
    }

    public LazyHeaders build() {
      // The builder's map is passed straight in and only wrapped, not copied, so the built
      // instance and the builder hold the same map.
      copyOnModify = true;

      return new LazyHeaders(headers);
    }
  }
}
