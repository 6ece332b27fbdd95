/*
 * When started, builds a ping URL on this thread by appending each entry of the given map as a
 * query parameter to a fixed endpoint, then passes it to UrlLogger.ping.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

public final class PingRequestThread extends Thread {
    public final Map params;

    public PingRequestThread(PingDispatcher dispatcher, Map map) {
        super();
        this.params = map;
    }

    @Override
    public final void run() {
        Map map = this.params;
        Uri.Builder buildUpon = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
        // Values are cast to String, so a non-String value throws during run; parameters follow
        // the map's iteration order.
        for (String str : (Set<String>) map.keySet()) {
            buildUpon.appendQueryParameter(str, (String) map.get(str));
        }
        UrlLogger.ping(buildUpon.build().toString());
    }
}
