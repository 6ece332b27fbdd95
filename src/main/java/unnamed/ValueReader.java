/*
 * Exposes typed getters for reading a value as boolean, double, int, long or string.
 */
package unnamed;

public interface ValueReader {
    boolean getBoolean();

    double getDouble();

    int getInt();

    long getLong();

    String getString();
}
