/*
 * Empty generic class with one type parameter, holding no state.
 */
package unnamed;

public class TypeHolder<T> {}
