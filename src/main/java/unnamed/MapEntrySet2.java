/*
 * Presents a ComparableKeyMap as a set of Map.Entry pairs. size, clear and iteration go straight
 * to the map. add, contains and remove compare an entry's value with the value the map holds for
 * that entry's key.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet2 extends AbstractSet {
   public final ComparableKeyMap map;

   /**
    * The marker argument is ignored. This overload only forwards to the one-argument constructor.
    */
   public MapEntrySet2(ComparableKeyMap map, AccessMarker marker) {
      this(map);
   }

   public MapEntrySet2(ComparableKeyMap map) {
      this.map = map;
   }

   @Override
   public boolean add(Object o) {
      Map.Entry entry = (Map.Entry)o;
      // putEntry runs only when the map's value for this key differs from the entry's value. An
      // identical pair returns false.
      if (!this.contains(entry)) {
         this.map.putEntry((Comparable)entry.getKey(), entry.getValue());
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void clear() {
      this.map.clear();
   }

   @Override
   public boolean contains(Object o) {
      Map.Entry entry = (Map.Entry)o;
      Object value = this.map.get(entry.getKey());
      Object value1 = entry.getValue();
      // Values match by reference or by equals. A null stored value matches only a null entry
      // value.
      return value == value1 || value != null && value.equals(value1);
   }

   @Override
   public Iterator iterator() {
      return new ComparableKeyMapIterator(this.map, null);
   }

   @Override
   public boolean remove(Object o) {
      Map.Entry entry = (Map.Entry)o;
      if (this.contains(entry)) {
         // The key is removed only after its value matched, so an entry with the right key but a
         // different value leaves the map unchanged.
         this.map.remove(entry.getKey());
         return true;
      } else {
         return false;
      }
   }

   @Override
   public int size() {
      return this.map.size();
   }

}
