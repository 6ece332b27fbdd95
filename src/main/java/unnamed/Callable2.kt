/*
 * A reflection-style contract for an invokable member: call it with positional or parameter-keyed
 * arguments to get R, and read its name, signature, type parameters, visibility and modifier
 * flags.
 */
package unnamed

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KParameter
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVisibility

interface Callable2<out R> : KAnnotatedElement {
    fun call(vararg args: Any?): R
    fun callBy(args: Map<KParameter, Any?>): R
    val name: String
    val parameters: List<KParameter>
    val returnType: KType
    val typeParameters: List<KTypeParameter>
    val visibility: KVisibility?
    val isAbstract: Boolean
    val isFinal: Boolean
    val isOpen: Boolean
    val isSuspend: Boolean
}
