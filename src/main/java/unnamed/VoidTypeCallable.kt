/*
 * A MethodCaller for a declaration with no parameters, a void return type and a null default
 * value, whose call always throws UnsupportedOperationException.
 */
package unnamed

import java.lang.reflect.Type

object VoidTypeCallable : MethodCaller<Void?> {
    override val parameterTypes: List<Type>
        get() = emptyList()

    override val returnType: Type
        get() = Void.TYPE

    override val defaultValue: Void?
        get() = null

    override fun call(args: Array<Any?>): Any? {
        throw UnsupportedOperationException("call/callBy are not supported for this declaration.")
    }
}
