/*
 * Maps the two server zones to their API and region-config base URLs and parses a region string
 * into a zone.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum ServerZone {
    US, EU;

    public static String getRegionConfigUrl(ServerZone serverZone) {
        if (configUrls.containsKey(serverZone)) {
            return configUrls.get(serverZone);
        } else {
            // Falls back to the US config URL when the zone has no entry in the map, for example
            // when the zone is null.
            return "https://regionconfig.amplitude.com/";
        }
    }

    public static ServerZone getServerZone(String region) {
        // Any string other than exactly "EU", including lowercase "eu", maps to US. A null region
        // throws NullPointerException from the string switch.
        switch (region) {
            case "EU":
                return ServerZone.EU;
            case "US":
            default:
                return ServerZone.US;
        }
    }

    /**
     * Both maps are filled by an instance initializer inside an anonymous HashMap subclass.
     */
    public static Map<ServerZone, String> apiUrls =
            new HashMap<ServerZone, String>() {
                {
                    put(ServerZone.US, "https://api2.amplitude.com/");
                    put(ServerZone.EU, "https://api.eu.amplitude.com/");
                }
            };

    public static Map<ServerZone, String> configUrls =
            new HashMap<ServerZone, String>() {
                {
                    put(ServerZone.US, "https://regionconfig.amplitude.com/");
                    put(ServerZone.EU, "https://regionconfig.eu.amplitude.com/");
                }
            };
}
