/*
 * Gives implementers one method that reports a string label.
 */
package unnamed;

public interface Labeled {
    String getLabel();
}
