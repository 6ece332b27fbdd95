/*
 * Read-only iterator over the keys of the Bundle held by a BundleWrapper. remove always throws.
 */
package unnamed;

import java.util.Iterator;

public final class KeyIterator implements Iterator {
    public Iterator<String> keyIterator;
    public final BundleWrapper owner;

    public KeyIterator(final BundleWrapper owner) {
        this.owner = owner;
        // The key-set iterator is fetched once here. The owner is stored but never read again.
        this.keyIterator = BundleWrapper.getBundle(owner).keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.keyIterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.keyIterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
