package unnamed

import io.reactivex.Observable
import io.reactivex.Single

/** Turns an API call's single answer into the stream the repositories hand out. */
object ApiResults {
    fun <T : Any> toResult(call: Single<T>): Observable<T> = call.toObservable()
}
