/*
 * Iterable view over a ValueList whose iterator() returns a fresh ValueListIterator over the list.
 * The SyntheticMarker constructor ignores its marker and delegates.
 */
package unnamed;

import java.util.Iterator;

public final class ListIterable extends MapEntrySet2 {
  public final ValueList source;

  public ListIterable(ValueList phones, SyntheticMarker marker) {
    this(phones);
  }

  public ListIterable(ValueList phones) {
    super(phones, null);
    this.source = phones;
  }

  @Override
  public final Iterator iterator() {
    return new ValueListIterator(source, null);
  }
}
