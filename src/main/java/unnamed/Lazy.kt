/*
 * Builds Lazy instances and picks the implementation from LazyMode. The form without a mode uses
 * SynchronizedLazy.
 */
package unnamed

fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazy(initializer)

public fun <T> lazy(mode: LazyMode, initializer: () -> T): Lazy<T> =
    when (mode) {
      LazyMode.SYNCHRONIZED -> SynchronizedLazy(initializer)
      LazyMode.PUBLICATION -> PublicationLazy(initializer)
      LazyMode.NONE -> UnsafeLazy(initializer)
    }
