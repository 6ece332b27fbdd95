/*
 * Resolves a TypeKey with type arguments to a value, possibly null.
 */
package unnamed

public interface TypeResolver<in T> {
    public fun resolve(key: TypeKey<Any>, types: List<TypeArgument>): Any?
}
