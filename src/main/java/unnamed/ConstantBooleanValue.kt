/*
 * Supplies the same boolean, fixed at construction, on every getValue call.
 */
package unnamed

class ConstantBooleanValue(private val value: Boolean) : uka<Boolean> {
    override fun getValue(): Boolean {
        return value
    }
}
