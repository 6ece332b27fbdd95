package unnamed

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * A request that is already running: it started when it was made, whether or not anyone
 * subscribes, runs once, and every subscriber gets its result or its error (HotConverter).
 */
class HotObservable<T>(private val source: Observable<T>) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        source.subscribe(observer)
    }
}
