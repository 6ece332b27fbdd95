/*
 * Contract for getting or creating scoped instances, destroying an instance, and closing a scope.
 */
package unnamed

public interface InstanceScopeHandler {

    public fun getOrCreate(scope: InstanceScope, instance: Any): ScopedInstance

    public fun destroyInstance(scope: Any)

    public fun closeScope(scopeId: InstanceScope)
}
