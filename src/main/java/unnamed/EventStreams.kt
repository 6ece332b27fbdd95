package unnamed

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject

/** A stream of app events; an Rx Observable under the name the app gives it. */
typealias EventStream<T> = Observable<T>

/** Makes the subjects events are published through: each event goes to the subscribers of the moment. */
object EventSubject {
    fun <T : Any> create(): PublishSubject<T> = PublishSubject.create()
}

/** Where event subscriptions do their work: off the main thread. */
object EventSchedulers {
    fun background(): Scheduler = Schedulers.io()
}

/** An event stream that keeps what was [publish]ed and replays it to each later subscriber too. */
class BufferedEventStream<T : Any> : Observable<T>() {
    private val events = ReplaySubject.create<T>()

    fun publish(event: T) = events.onNext(event)

    override fun subscribeActual(observer: Observer<in T>) = events.subscribe(observer)
}
