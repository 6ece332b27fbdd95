package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Runs [action] each time this owner's lifecycle reaches [event], for as long as the owner lives. */
fun LifecycleOwner.onEvent(event: Lifecycle.Event, action: () -> Unit) {
    lifecycle.addObserver(LifecycleEventObserver { _, current ->
        if (current == event) action()
    })
}
