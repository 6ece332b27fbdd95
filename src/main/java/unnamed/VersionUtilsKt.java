/*
 * Accepts a version when a() is above 1, or is 1 with b() at least 4; a()=1, b()=3 fails.
 */
package unnamed;

public final class VersionUtilsKt {
  public static final boolean isSupportedVersion(ni0 version) {
    mi5.g(version, "version");
    return version.a() == 1 && version.b() >= 4 || version.a() > 1;
  }

  public static final boolean isCompatibleVersion(ni0 version) {
    mi5.g(version, "version");
    return isSupportedVersion(version);
  }
}
