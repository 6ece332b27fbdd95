/*
 * Subclasses implement applyTo for an fa3, and notifyListener passes this holder to the listener
 * when one is set.
 */
package unnamed

abstract class CallbackHolder {
    open var listener: Function1<CallbackHolder, Unit>? = null

    fun notifyListener() {
        val currentListener = this.listener

        if (currentListener != null) {
            currentListener.invoke(this);
        }

    }

    abstract fun applyTo(drawScope: fa3)
}
