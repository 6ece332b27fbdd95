package unnamed

/**
 * Lazily creates one [ScopedHolder] per class.
 */
internal class TypeScopedValue<S>: ClassValue<ScopedHolder<S>>() {
    /**
     * ClassValue keeps the computed holder, so each class maps to one holder.
     */
    public override fun computeValue(type: Class<*>) = ScopedHolder<S>()
}
