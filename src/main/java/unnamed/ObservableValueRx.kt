package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables

/**
 * The value as an Rx stream: each subscriber gets the current value at once, then every value set
 * afterwards. A subscription's listener is removed when it is disposed, or when [disposables] is
 * cleared by its owner.
 */
fun <T : Any> ObservableValue<T>.asObservable(disposables: CompositeDisposable): Observable<T> =
    Observable.create { emitter ->
        val subscription = observe { value -> emitter.onNext(value) }
        val stop = Disposables.fromAction { subscription.stop() }
        disposables.add(stop)
        emitter.setDisposable(Disposables.fromAction {
            disposables.remove(stop)
        })
    }

/** Stops the listener when [disposables] is disposed or cleared by its owner. */
fun ObservableValue.Subscription.addTo(disposables: CompositeDisposable) {
    disposables.add(Disposables.fromAction { stop() })
}
