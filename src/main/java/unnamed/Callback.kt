package unnamed

import androidx.databinding.InverseBindingListener

/**
 * A data-binding listener attribute that takes no argument (contactGroupSelected, afterTextChanged):
 * the bindings hand in their InverseBindingListener, and call() tells it the value changed.
 */
typealias Callback = InverseBindingListener

fun Callback.call() = onChange()
