/*
 * Passes every cca call straight to the wrapped delegate, so subclasses override only the calls
 * they change; toString wraps the delegate in the subclass name.
 */
package unnamed

/**
 * A [cca] which forwards every call to [delegate].
 */
abstract class ForwardingSink(delegate: cca) : cca {
    private val delegate: cca = delegate

    override fun Q(): zhb {
        return delegate.Q()
    }

    override fun a1(source: mn0, byteCount: Long) {
        delegate.a1(source, byteCount)
    }

    override fun flush() {
        delegate.flush()
    }

    override fun close() {
        delegate.close()
    }

    override fun toString(): String {
        return javaClass.simpleName + "(" + delegate + ")"
    }
}
