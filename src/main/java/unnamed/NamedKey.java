/*
 * Type-tagged key whose toString is its name; because equals is not overridden, equality stays by
 * identity.
 */
package unnamed;

public final class NamedKey<T> {
    public final String name;

    public NamedKey(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
