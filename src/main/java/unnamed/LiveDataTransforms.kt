/*
 * Builds derived streams over a source n. Each function creates an mt6, seeds it when the source's
 * i() is true, and attaches an observer to the source with r. distinctUntilChanged forwards only
 * values that differ from the mt6's current f(). map forwards the transform of each value.
 * switchMap links the mt6 to whichever inner source the transform returns and detaches the
 * previous one with s.
 */
package unnamed

object LiveDataTransforms {
    @JvmStatic
    fun <X> androidx.lifecycle.n<X>.distinctUntilChanged(): androidx.lifecycle.n<X> {
        // Stays true when no seed was taken, so the first delivered value always passes, even a
        // null one.
        var isFirstTime = true
        val mediatorLiveData = if (i()) {
            isFirstTime = false
            mt6<X>(f())
        } else {
            mt6<X>()
        }
        mediatorLiveData.r(this, FunctionObserver { value ->
            val current = mediatorLiveData.f()
            // Examples: current null and value null is dropped after the first value, current "a"
            // and value "a" is dropped, and current "a" and value "b" or null is forwarded.
            if (isFirstTime || current == null && value != null || current != null && current != value) {
                isFirstTime = false
                mediatorLiveData.q(value)
            }
        })
        return mediatorLiveData
    }

    @JvmStatic
    fun <X, Y> androidx.lifecycle.n<X>.map(transform: Function1<X, Y>): androidx.lifecycle.n<Y> {
        val mediatorLiveData = if (i()) {
            // transform runs once here for the seed, then again for each value delivered through
            // r.
            mt6<Y>(transform.invoke(f()))
        } else {
            mt6<Y>()
        }
        mediatorLiveData.r(this, FunctionObserver { x -> mediatorLiveData.q(transform.invoke(x as X)) })
        return mediatorLiveData
    }

    @JvmStatic
    fun <X, Y> androidx.lifecycle.n<X>.switchMap(transform: Function1<X, androidx.lifecycle.n<Y>?>): androidx.lifecycle.n<Y> {
        // Holds the inner source currently linked; the observer closure reads and replaces it.
        var liveData: androidx.lifecycle.n<Y>? = null
        val mediatorLiveData = if (i()) {
            val initialLiveData = transform.invoke(f())
            // The seed takes the inner source's f() only when that source is non-null and its i()
            // is true. That first inner source is not stored in liveData, so it is linked only
            // once the observer runs.
            if (initialLiveData != null && initialLiveData.i()) {
                mt6<Y>(initialLiveData.f())
            } else {
                mt6<Y>()
            }
        } else {
            mt6<Y>()
        }
        mediatorLiveData.r(this, FunctionObserver { x ->
            val newLiveData = transform.invoke(x)
            // Identity comparison: returning the same inner source again changes nothing. If a new
            // one or null comes back, the old source is detached. With null, nothing new is
            // attached and the mt6 keeps its last value.
            if (liveData !== newLiveData) {
                liveData?.let { mediatorLiveData.s(it) }
                liveData = newLiveData
                newLiveData?.let {
                    // Each value from the new inner source is passed straight to the mt6's q
                    // through ValueSetter.
                    mediatorLiveData.r(it, FunctionObserver(ValueSetter(mediatorLiveData)))
                }
            }
        })
        return mediatorLiveData
    }

    /**
     * Equality and hash depend only on the wrapped function from a(), so two wrappers around the
     * same lambda are equal.
     */
    private class FunctionObserver<T>(private val delegate: Function1<T, Unit>) :
        dw7<T>, di4 {
        override fun a(): Function<*> {
            return delegate
        }

        override fun d(value: T) {
            return delegate.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            if (other is dw7<*> && other is di4) {
                return a() == other.a()
            } else {
                return false
            }
        }

        override fun hashCode(): Int {
            return a().hashCode()
        }
    }

    /**
     * Adapts the mt6 target to a one-argument function that hands each value to q.
     */
    private class ValueSetter<T>(private val target: mt6<T>) : bz5<Unit>(1),
        Function1<T, Unit> {
        fun setValue(o: T) {
            target.q(o)
        }

        override fun invoke(p1: T) {
            setValue(p1)
        }
    }
}
