/*
 * Implements go6 over eo6 maps for callers that pass them as Object, which this class casts back
 * to eo6 and yn6 for summing, merging, copying and checks.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapOperations implements go6 {
   /**
    * Adds the result of yn6.a for every key/value pair under the given field number; for example,
    * three entries returning 4, 4 and 6 give 14, and an empty map gives 0 without calling the
    * entry.
    */
   public static <K, V> int sumEntryCounts(int fieldNumber, Object mapData, Object defaultEntry) {
      int total = 0;
      eo6 map = (eo6)mapData;
      yn6 entry = (yn6)defaultEntry;
      if (map.isEmpty()) {
         return 0;
      } else {
         Iterator<Map.Entry> iterator = ((Set<Map.Entry>)map.entrySet()).iterator();

         while(iterator.hasNext()) {
            Map.Entry mapEntry = iterator.next();
            total += entry.a(fieldNumber, mapEntry.getKey(), mapEntry.getValue());
         }

         return total;
      }
   }

   public static <K, V> eo6<K, V> mergeMaps(Object destination, Object source) {
      eo6 target = (eo6)destination;
      eo6 other = (eo6)source;
      // An empty source returns destination as it is, with no copy even when m is false.
      if (!other.isEmpty()) {
         // work on a copy when the target cannot be changed in place
         if (!target.m()) {
            target = target.p();
         }

         target.o(other);
      }

      return target;
   }

   @Override
   public Object a(Object destination, Object source) {
      return mergeMaps(destination, source);
   }

   @Override
   public Object b(Object mapData) {
      ((eo6)mapData).n();
      return mapData;
   }

   @Override
   public yn6.a<?, ?> c(Object defaultEntry) {
      return ((yn6)defaultEntry).c();
   }

   @Override
   public Map<?, ?> d(Object mapData) {
      return (eo6)mapData;
   }

   @Override
   public Object e(Object defaultEntry) {
      // Builds a new map by calling p on eo6.g(), the same call mergeMaps uses to copy.
      return eo6.g().p();
   }

   @Override
   public int f(int fieldNumber, Object mapData, Object defaultEntry) {
      return sumEntryCounts(fieldNumber, mapData, defaultEntry);
   }

   @Override
   public boolean g(Object mapData) {
      // The negation of m, the same test mergeMaps uses before copying.
      return !((eo6)mapData).m();
   }

   @Override
   public Map<?, ?> h(Object mapData) {
      return (eo6)mapData;
   }
}
