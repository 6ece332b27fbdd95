/*
 * Bridges data-binding observables, RxJava and LiveData in both directions. toFlowable and
 * toLiveData register a property-changed callback on an ObservableField and push each change
 * onward. The three toMutable functions subscribe to an Observable and copy every item into a new
 * binding field. Each bridge ties its cleanup to disposal, either the emitter's cancellation or
 * the CompositeDisposable passed in.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposables
import androidx.databinding.ObservableInt
import io.reactivex.rxkotlin.addTo
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData

fun <T> ObservableField<T>.toFlowable(): Observable<T> {
  val source = this

  fun subscribe(emitter: ObservableEmitter<T>) {
    val pcCallback =
      object : androidx.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
          // Emits only on later changes, not the value held at subscribe time; the !! throws when
          // the field holds null.
          emitter.onNext(source.get()!!)
        }
      }
     // Disposing the subscription removes the callback from the field.
     emitter.setCancellable {
      source.removeOnPropertyChangedCallback(pcCallback)
    }
    source.addOnPropertyChangedCallback(pcCallback)
  }

  return Observable.create { emitter ->
    subscribe(emitter)
  }
}

fun <T> ObservableField<T>.toLiveData(disposables: CompositeDisposable): LiveData<T> {
  val source = this
  val liveData = MutableLiveData<T>()
  val callback =
    object : androidx.databinding.Observable.OnPropertyChangedCallback() {
      override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
        // postValue lets changes arrive from any thread; the LiveData holds no value until the
        // field first changes.
        liveData.postValue(source.get())
      }
    }
  source.addOnPropertyChangedCallback(callback)
  // Disposing the bag detaches the callback, so the field stops posting to this LiveData.
  val disposable =
    Disposables.fromAction {
      source.removeOnPropertyChangedCallback(callback)
    }
  disposable.addTo(disposables)
  return liveData
}

fun Observable<Boolean>.toMutableBoolean(disposables: CompositeDisposable): ObservableBoolean {
  val source = this
  // Starts false and follows each emitted item until the bag is disposed.
  val boolObservable = ObservableBoolean()
  source.subscribe(
        { x ->
          boolObservable.set(x)
        },
      )
    .addTo(disposables)
  return boolObservable
}

fun <T: Any?> Observable<T>.toMutableValue(disposables: CompositeDisposable): ObservableField<T> {
  val source = this
  val valueObservable = ObservableField<T>()
  source.subscribe(
    { x ->
        valueObservable.set(x as T)
    },
  )
    .addTo(disposables)
  return valueObservable
}

fun Observable<Int>.toMutableInt(disposables: CompositeDisposable): ObservableInt {
  val source = this
  // Starts at 0 until the first item arrives.
  val intObservable = ObservableInt()
  source.subscribe(
        { x ->
            intObservable.set(x)
        },
      )
    .addTo(disposables)
  return intObservable
}
