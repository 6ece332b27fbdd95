package unnamed

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Starts a request at once and keeps its result for whoever subscribes (HotObservable), so a
 * fetch isn't repeated, or lost, for want of a subscriber.
 */
object HotConverter {
    fun <T> toHot(single: Single<T>): HotObservable<T> = toHot(single.toObservable())

    fun <T> toHot(observable: Observable<T>): HotObservable<T> {
        val cached = observable.cache()
        // The eager subscription starts the work; its error reaches the later subscribers.
        cached.subscribe({}, {})
        return HotObservable(cached)
    }
}
