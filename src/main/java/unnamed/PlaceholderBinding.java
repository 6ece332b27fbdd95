/*
 * Subclass of BasePlaceholder that adds no members; everything it does is inherited.
 */
package unnamed;

public class PlaceholderBinding extends BasePlaceholder {}
