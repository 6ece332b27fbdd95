package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableField

/**
 * An observable field for data binding whose value Kotlin code can also read and write as [value].
 */
open class MutableLiveValue<T> : ObservableField<T> {
    constructor() : super()
    constructor(value: T) : super(value)
    constructor(vararg dependencies: Observable) : super(*dependencies)

    var value: T?
        get() = get()
        set(value) = set(value)
}
