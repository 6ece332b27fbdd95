package unnamed;

/**
 * Supplies a value of the given type.
 *
 *
 * @param <V> the value type
 */
public interface ValueSupplier<V> 
{
  
  /**
   * Returns the value.
   *
   * @return the value
   */
  public V getValue();
}
