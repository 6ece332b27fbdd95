/*
 * Declares session access: identifiers and a token, integer and map lookups, key removal, and
 * Bundle storage grouped by a key and a tab.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface SessionStore2 {
    int readInt(String key);

    String getUserId();

    String getToken();

    void saveState(Bundle bundle);

    String getDeviceId();

    void deleteKey(String key);

    void putBundle(String key, String tab, Bundle bundle);

    /**
     * Pairs with putBundle and updateBundle, which take the same key and tab.
     */
    List<Bundle> getBundles(String key, String tab);

    void clearKey(String key);

    Map<String, Object> getMap(String key, String name, boolean flag);

    void updateBundle(String key, String tab, Bundle bundle);

    String getSessionId();

    long getTimestamp();
}
