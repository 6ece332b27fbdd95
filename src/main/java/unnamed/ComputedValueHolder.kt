/*
 * Wraps a function that derives a value from a context map each time it is read, with equality and
 * hashing based only on that function.
 */
package unnamed

class ComputedValueHolder<T: Any?>(compute: Function1<AccessorScope, T>) : LocalValueHolder<T> {
    val compute: Function1<AccessorScope, T>
    init {
        this.compute = compute
    }
    /**
     * Runs compute on every read and caches nothing; the ContextMap is passed where an
     * AccessorScope is expected, so it has to be one.
     */
    override fun readValue(map: ContextMap): T {
        return compute(map)
    }
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        val that = other as? ComputedValueHolder<*> ?: return false
        if (this.compute != that.compute) return false
        return true
    }
    override fun hashCode(): Int {
        return this.compute.hashCode()
    }
    override fun toString(): String {
        return "ComputedValueHolder(compute=" + this.compute + ")"
    }
}
