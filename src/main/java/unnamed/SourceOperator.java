/*
 * Base for operators that wrap an upstream source, rejecting a null source at construction.
 */
package unnamed;

public abstract class SourceOperator<T, R> extends ObservableOptional<R> {
   public final ObservableOptional<T> source;

   public SourceOperator(ObservableOptional<T> source) {
      this.source = ObjectHelper.requireNonNull(source, "source is null");
   }
}
