/*
 * Looks up the scope of a key by name; each of the four scopes carries a fixed code from 0 to 3.
 */
package unnamed;

public interface KeyScopeLookup {
    Scope2 findScope(String keyName);

    public enum Scope2
    {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        public final int code;

        Scope2(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
