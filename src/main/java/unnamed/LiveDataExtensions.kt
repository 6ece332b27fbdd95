package unnamed

import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import androidx.lifecycle.MediatorLiveData

/**
 * Combines two [LiveData] into one whose value is recomputed with [combine] whenever either source changes.
 */
fun <X, Y, Z> LiveData<X>.combineLiveData(
    liveData: LiveData<Y>,
    combine: (X, Y) -> Z,
): LiveData<Z> {
    val result: MediatorLiveData<Z> = MediatorLiveData()
    // Each side recomputes with the other source's current value, read now with an unchecked cast.
    val onSourceChanged = { it: X -> result.n(combine(it, liveData.f() as Y)) }
    result.r(this) { onSourceChanged.invoke(it) }
    val onOtherChanged = { it: Y -> result.n(combine(this.f() as X, it)) }
    result.r(liveData) { onOtherChanged.invoke(it) }
    return result
}

/**
 * Observes a [LiveData] of [ConsumableValue]s and passes each value that can still be taken to
 * the [ValueObserver].
 */
fun <T> LiveData<ConsumableValue<T>>.observeEvent(
    owner: LifecycleHolder,
    observer: ValueObserver<T>,
) {
    j(owner) {
      // Values whose take() returns null are skipped and never reach the observer.
      val handleEvent = { it: ConsumableValue<T> -> it.take()?.let { observer.onChanged(it) } }
       handleEvent.invoke(it)
    }
}

/**
 * Publish an event to a [MutableEventLiveData] by wrapping it as a [ConsumableValue].
 */
fun <T> MutableEventLiveData<ConsumableValue<T>>.postEvent(value: T) {
    postValue(ConsumableValue(value))
}

/**
 * Subscribes to this stream and posts every emitted value into the returned [LiveData];
 * the subscription is added to [disposables].
 */
fun <T> Observable<T>.toLiveData(disposables: CompositeDisposable): LiveData<T> {
    val liveData = MutableEventLiveData<T>()
    val forwardValue = { t: T -> liveData.postValue(t) }
    // Each emission is posted to the LiveData; the subscription is handed to disposables.
    val disposable: Disposable = this.subscribe { forwardValue.invoke(it) }
    DisposableUtil.a(disposable, disposables)
    return liveData
}
