package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposables
import androidx.databinding.ObservableInt
import io.reactivex.rxkotlin.addTo

fun <T> MutableLiveValue<T>.toFlowable(): Observable<T> {
  val source = this

  fun subscribe(emitter: ObservableEmitter<T>) {
    val pcCallback =
      object : androidx.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
          // This throws NullPointerException if the value is null when a change is reported.
          emitter.onNext(source.i()!!)
        }
      }
     emitter.setCancellable {
      source.d(pcCallback)
    }
    // Only changes after subscription are emitted. The current value isn't sent first.
    source.a(pcCallback)
  }

  return Observable.create { emitter ->
    subscribe(emitter)
  }
}

fun <T> MutableLiveValue<T>.toLiveData(disposables: CompositeDisposable): androidx.lifecycle.n<T> {
  val source = this
  val liveData = MutableEventLiveData<T>()
  val callback =
    object : androidx.databinding.Observable.OnPropertyChangedCallback() {
      override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
        // Null values are forwarded here, unlike in toFlowable.
        liveData.n(source.i())
      }
    }
  source.a(callback)
  val disposable =
    Disposables.fromAction {
      source.d(callback)
    }
  // Disposing disposables removes the callback, and after that the LiveData stops updating.
  disposable.addTo(disposables)
  return liveData
}

fun Observable<Boolean>.toMutableBoolean(disposables: CompositeDisposable): BooleanObservable {
  val source = this
  val boolObservable = BooleanObservable()
  source.subscribe(
        { x ->
          boolObservable.k(x)
        },
      )
    .addTo(disposables)
  return boolObservable
}

fun <T: Any?> Observable<T>.toMutableValue(disposables: CompositeDisposable): MutableLiveValue<T> {
  val source = this
  val valueObservable = MutableLiveValue<T>()
  source.subscribe(
    { x ->
        valueObservable.k(x as T)
    },
  )
    .addTo(disposables)
  return valueObservable
}

fun Observable<Int>.toMutableInt(disposables: CompositeDisposable): ObservableInt {
  val source = this
  val intObservable = ObservableInt()
  source.subscribe(
        { x ->
            intObservable.k(x)
        },
      )
    .addTo(disposables)
  return intObservable
}
