/*
 * Stand-in for androidx.lifecycle:lifecycle-livedata's Transformations (an AAR): LiveData
 * transformations built on MediatorLiveData.
 */
@file:JvmName("Transformations")

package androidx.lifecycle

/** A LiveData holding [transform] of each value of this one. */
fun <X, Y> LiveData<X>.map(transform: (X) -> Y): LiveData<Y> {
    val result = if (isInitialized) {
        @Suppress("UNCHECKED_CAST")
        MediatorLiveData(transform(value as X))
    } else {
        MediatorLiveData()
    }
    result.addSource(this) { x -> result.value = transform(x) }
    return result
}

/** A LiveData that passes on a value only when it differs from the previous one. */
fun <X> LiveData<X>.distinctUntilChanged(): LiveData<X> {
    var firstTime = true
    val result = if (isInitialized) {
        firstTime = false
        @Suppress("UNCHECKED_CAST")
        MediatorLiveData(value as X)
    } else {
        MediatorLiveData()
    }
    result.addSource(this) { x ->
        val previous = result.value
        if (firstTime || previous != x) {
            firstTime = false
            result.value = x
        }
    }
    return result
}
