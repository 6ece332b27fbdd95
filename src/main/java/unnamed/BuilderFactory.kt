/*
 * Zero-argument function object that builds a new BuilderSource.Builder over the held source on
 * each invoke.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class BuilderFactory(
    val source: BuilderSource<Any, Any, Any>,
) : Lambda<BuilderSource.Builder<Any, Any, Any>>(0),
    Function0<BuilderSource.Builder<Any, Any, Any>> {
    override fun invoke(): BuilderSource.Builder<Any, Any, Any> = BuilderSource.Builder(source)
}
