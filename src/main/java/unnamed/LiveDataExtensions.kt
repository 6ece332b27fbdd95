package unnamed

import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import androidx.lifecycle.MediatorLiveData
import io.reactivex.rxkotlin.addTo
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

/**
 * Combines two [LiveData] into one whose value is recomputed with [combine] whenever either source changes.
 */
fun <X, Y, Z> LiveData<X>.combineLiveData(
    liveData: LiveData<Y>,
    combine: (X, Y) -> Z,
): LiveData<Z> {
    val result: MediatorLiveData<Z> = MediatorLiveData()
    // Each side recomputes with the other source's current value, read now with an unchecked cast.
    val onSourceChanged = { it: X -> result.postValue(combine(it, liveData.value as Y)) }
    result.addSource(this) { onSourceChanged.invoke(it) }
    val onOtherChanged = { it: Y -> result.postValue(combine(this.value as X, it)) }
    result.addSource(liveData) { onOtherChanged.invoke(it) }
    return result
}

/**
 * Observes a [LiveData] of [ConsumableValue]s and passes each value that can still be taken to
 * the [Observer].
 */
fun <T> LiveData<ConsumableValue<T>>.observeEvent(
    owner: LifecycleOwner,
    observer: Observer<T>,
) {
    observe(owner) {
      // Values whose take() returns null are skipped and never reach the observer.
      val handleEvent = { it: ConsumableValue<T> -> it.take()?.let { observer.onChanged(it) } }
       handleEvent.invoke(it)
    }
}

/**
 * Publish an event to a [MutableLiveData] by wrapping it as a [ConsumableValue].
 */
fun <T> MutableLiveData<ConsumableValue<T>>.postEvent(value: T) {
    postValue(ConsumableValue(value))
}

/**
 * Subscribes to this stream and posts every emitted value into the returned [LiveData];
 * the subscription is added to [disposables].
 */
fun <T> Observable<T>.toLiveData(disposables: CompositeDisposable): LiveData<T> {
    val liveData = MutableLiveData<T>()
    val forwardValue = { t: T -> liveData.postValue(t) }
    // Each emission is posted to the LiveData; the subscription is handed to disposables.
    val disposable: Disposable = this.subscribe { forwardValue.invoke(it) }
    disposable.addTo(disposables)
    return liveData
}

/**
 * Observes a [LiveData] whose value may be null and passes only the values that are not.
 */
fun <T : Any> LiveData<T?>.observeNotNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner) { value -> value?.let(observer) }
}
