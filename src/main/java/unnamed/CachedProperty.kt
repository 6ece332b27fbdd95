package unnamed

public abstract class CachedProperty<T : Any>(
    defaultFactory: () -> T,
) {
    /**
     * Open so subclasses can replace it; defaultFactory is passed through without being called
     * here.
     */
    public open val state: StateRef<T> = StateRefImpl(defaultState = defaultFactory)

    /**
     * Returns the state to use for the provided [value], given the [previous] state.
     */
    public abstract fun update(
        value: ProvidedValue<T>,
        previous: StateRef<T>,
    ): StateRef<T>
}
