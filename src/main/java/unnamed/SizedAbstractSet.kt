/*
 * Size is read from computeSize on every access and is never cached.
 */
package unnamed

abstract class SizedAbstractSet<E> : java.util.AbstractSet<E>() {
    final override val size: Int
        get() = this.computeSize()

    abstract fun computeSize(): Int


}
