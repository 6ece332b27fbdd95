/*
 * Returns the same default Lookup for every locale and ignores the argument.
 */
package unnamed;

public class DefaultLookupProvider implements LookupProvider {
    @Override
    public Lookup lookup(String locale) {
        return LookupConstants.DEFAULT;
    }
}
