/* Stand-in for androidx.lifecycle:lifecycle-livedata-core's Observer (an AAR). */
package androidx.lifecycle

/** Receives the values of a [LiveData]. */
fun interface Observer<T> {
    fun onChanged(value: T)
}
