/*
 * FlagBase subclass that reports isDisabled as false; further subclasses may override it.
 */
package unnamed

open class DisabledFlagBase : FlagBase() {

    override val isDisabled: Boolean
        get() = false
}
