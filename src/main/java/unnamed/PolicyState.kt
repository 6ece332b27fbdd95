/*
 * Provides values tagged with this state's mutation policy and whether the value is null.
 */
package unnamed

class PolicyState<T>(
    val policy: MutationPolicy<T>,
    defaultFactory: () -> T
) : StateFactory<T>(defaultFactory) {
    override fun provideValue(value: T): ProvidedValue<T> =
        ProvidedValue(this, value, value == null, policy, null, null, true)
}
