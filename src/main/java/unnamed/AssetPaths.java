/*
 * Exposes the constant folder name "assets" through one static getter.
 */
package unnamed;

public abstract class AssetPaths {

    public static String getAssetsFolder() {
        return "assets";
    }
}
