/*
 * Exposes a LiveData as Compose State and observes it with the current lifecycle owner for as long
 * as the composable stays composed.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> {
    // The current value, which may be null, becomes the fallback.
    return observeWithDefault(this.getValue())
}

@Composable
fun <R, T : R> LiveData<T>.observeWithDefault(defaultValue: R): State<R> {
    val owner = LocalLifecycleOwner.current
    // Remembered across recompositions, this starts from the LiveData's value if it ever held one
    // and from the default otherwise.
    val state = remember { mutableStateOf(if (this.isInitialized) this.getValue() else defaultValue) }
    // Keyed on the LiveData and owner, so a change to either removes the old observer and
    // registers a new one.
    DisposableEffect(this, owner) {
        val observer = Observer<T> {
            state.value = it
        }
        observe(owner, observer)
        onDispose {
            removeObserver(observer)
        }
    }
    return state as State<R>
}
