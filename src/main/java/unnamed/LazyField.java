/*
 * Wraps a lazily produced message so that it acts like the value itself. getValue resolves the
 * value through the parent holder using defaultInstance, and equals, hashCode and toString all
 * delegate to that value. The nested iterator walks map entries and rewraps each entry whose value
 * is a LazyField, so callers see the resolved message rather than the wrapper. Calling setValue on
 * such an entry replaces the message held by the field.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map.Entry;

public class LazyField extends LazyHolder {
   public MessageLite defaultInstance;

   public MessageLite getValue() {
      return this.getOrInit(this.defaultInstance);
   }

   @Override
   public boolean equals(Object obj) {
      return this.getValue().equals(obj);
   }

   @Override
   public int hashCode() {
      return this.getValue().hashCode();
   }

   @Override
   public String toString() {
      return this.getValue().toString();
   }

   public static class LazyFieldIterator<K> implements Iterator<Entry<K, Object>> {
      public Iterator<Entry<K, Object>> entries;

      public LazyFieldIterator(Iterator<Entry<K, Object>> entries) {
         this.entries = entries;
      }

      @Override
      public Entry<K, Object> next() {
         Entry<K, Object> entry = this.entries.next();
         // Entries whose value is not a LazyField are passed through unchanged.
         return entry.getValue() instanceof LazyField ? new LazyFieldEntry<K>((Entry) entry) : entry;
      }

      @Override
      public boolean hasNext() {
         return this.entries.hasNext();
      }

      @Override
      public void remove() {
         this.entries.remove();
      }
   }

   public static class LazyFieldEntry<K> implements Entry<K, Object> {
      public Entry<K, LazyField> entry;

      public LazyFieldEntry(Entry<K, LazyField> entry) {
         this.entry = entry;
      }

      @Override
      public K getKey() {
         return this.entry.getKey();
      }

      @Override
      public Object getValue() {
         LazyField field = this.entry.getValue();
         // A null field yields null instead of being resolved.
         return field == null ? null : field.getValue();
      }

      @Override
      public Object setValue(Object value) {
         if (!(value instanceof MessageLite)) {
            throw new IllegalArgumentException(
               "LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite"
            );
         } else {
            return this.entry.getValue().replace((MessageLite)value);
         }
      }
   }
}
