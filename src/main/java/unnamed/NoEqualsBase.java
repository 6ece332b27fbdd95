/*
 * Options marker whose equals and hashCode both throw NullPointerException whenever they are
 * called.
 */
package unnamed;

public final class NoEqualsBase implements ApiConfig.Options {
   @Override
   public final boolean equals(Object obj) {
      throw null;
   }

   @Override
   public final int hashCode() {
      throw null;
   }
}
