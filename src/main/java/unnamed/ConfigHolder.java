/*
 * Accepts a ConfigData at construction but stores and uses none of it.
 */
package unnamed;

public final class ConfigHolder {
  public ConfigHolder(ConfigData configData) {}
}
