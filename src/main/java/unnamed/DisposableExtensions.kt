package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/** Keeps [disposable] in [disposables], to be disposed with them. */
fun addDisposable(disposable: Disposable, disposables: CompositeDisposable) {
    disposables.add(disposable)
}

/** Stops [subscription] when [disposables] are disposed. */
fun addSubscription(subscription: ObservableValue.Subscription, disposables: CompositeDisposable) {
    disposables.add(Disposables.fromAction { subscription.stop() })
}
