package unnamed

import io.reactivex.functions.BiFunction

class BothPositiveCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t1: T1, t2: T2): R {
        // Both inputs must be Int. Each value is tested, e.g. 3 and -1 give false.
        val second = t2 as Int
        return ((t1 as Int) > 0 && second > 0) as R
    }
}
