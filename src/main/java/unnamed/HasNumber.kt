/*
 * Lets a type expose an integer number through a single read-only property.
 */
package unnamed

public interface HasNumber {
  public val number: Int
}
