/*
 * Single-method callback that receives one value and returns nothing.
 */
package unnamed;

public interface ValueConsumer2<T> {
    void accept(T t);
}
