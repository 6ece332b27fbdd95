/*
 * Base comparator with fluent helpers. Static factories return the natural order or adapt a plain
 * Comparator. Instance methods derive orderings that compare map keys or function results, or
 * build a sorted immutable copy.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public abstract class Ordering<T> implements Comparator<T> {
   public static <C extends Comparable> Ordering<C> natural() {
      return (Ordering<C>) (Ordering) NaturalOrdering.INSTANCE;
   }

   public static <T> Ordering<T> from(Comparator<T> comparator) {
      // An argument that is already an Ordering is returned as it is rather than being wrapped
      // again.
      return (Ordering)(comparator instanceof Ordering ? (Ordering)comparator : new ComparatorOrdering(comparator));
   }

   public <E extends T> ImmutableList<E> immutableSortedCopy(Iterable<E> iterable) {
      return ImmutableList.sortedCopyOf(this, iterable);
   }

   public <T2 extends T> Ordering<Map.Entry<T2, ?>> onKeys() {
      return this.onResultOf(Maps.keyFunction());
   }

   public <F> Ordering<F> onResultOf(Function<F, ? extends T> function) {
      return new ByFunctionOrdering(function, this);
   }

   @Override
   public abstract int compare(T left, T right);
}
