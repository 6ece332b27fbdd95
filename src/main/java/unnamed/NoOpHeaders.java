/*
 * Headers implementation that ignores put calls and returns null, not an empty map, from getAll.
 */
package unnamed;

import java.util.Map;

public class NoOpHeaders implements Headers {
    public NoOpHeaders() {
    }

    @Override
    public void put(String key, String value) {
    }

    @Override
    public Map<String, String> getAll() {
        return null;
    }
}
