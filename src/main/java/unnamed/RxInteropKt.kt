package unnamed

fun <T> MutableLiveValue<T>.toFlowable(): xs7<T> {
  val source = this

  fun subscribe(emitter: st7<T>) {
    val pcCallback =
      object : ws7.a() {
        override fun d(sender: ws7, propertyId: Int) {
          // This throws NullPointerException if the value is null when a change is reported.
          emitter.d(source.i()!!)
        }
      }
     emitter.b {
      source.d(pcCallback)
    }
    // Only changes after subscription are emitted. The current value isn't sent first.
    source.a(pcCallback)
  }

  return xs7.u { emitter ->
    subscribe(emitter)
  }
}

fun <T> MutableLiveValue<T>.toLiveData(disposables: wr1): androidx.lifecycle.n<T> {
  val source = this
  val liveData = MutableEventLiveData<T>()
  val callback =
    object : ws7.a() {
      override fun d(sender: ws7, propertyId: Int) {
        // Null values are forwarded here, unlike in toFlowable.
        liveData.n(source.i())
      }
    }
  source.a(callback)
  val disposable =
    l33.c {
      source.d(callback)
    }
  // Disposing disposables removes the callback, and after that the LiveData stops updating.
  disposable.a(disposables)
  return liveData
}

fun xs7<Boolean>.toMutableBoolean(disposables: wr1): BooleanObservable {
  val source = this
  val boolObservable = BooleanObservable()
  source.N0(
        { x ->
          boolObservable.k(x)
        },
      )
    .a(disposables)
  return boolObservable
}

fun <T: Any?> xs7<T>.toMutableValue(disposables: wr1): MutableLiveValue<T> {
  val source = this
  val valueObservable = MutableLiveValue<T>()
  source.N0(
    { x ->
        valueObservable.k(x as T)
    },
  )
    .a(disposables)
  return valueObservable
}

fun xs7<Int>.toMutableInt(disposables: wr1): ku7 {
  val source = this
  val intObservable = ku7()
  source.N0(
        { x ->
            intObservable.k(x)
        },
      )
    .a(disposables)
  return intObservable
}
