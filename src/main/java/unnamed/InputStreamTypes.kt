/*
 * Declares a set of stream classes holding only java.io.InputStream.
 */
package unnamed

import java.io.InputStream
import kotlin.reflect.KClass

internal val inputStreamClasses: Set<KClass<*>> = setOf(
    InputStream::class
)
