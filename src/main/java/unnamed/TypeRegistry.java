/*
 * Declares two per-class queries: whether a class is supported, and which ClassHandler handles it.
 */
package unnamed;

public interface TypeRegistry {

  boolean supports(Class<?> clazz);

  ClassHandler findHandler(Class<?> clazz);
}
