/*
 * Composes two converters so the first one's output feeds the second, and returns null as soon as
 * either step yields null.
 */
package unnamed

internal class ChainedConverter<C : Any, I : Any, S : Any>(
  private val src: Converter<C, I>,
  private val dst: Converter<I, S>
) : Converter<C, S> {
  override val inputType get() = src.inputType
  override val outputType get() = dst.outputType
  override fun convert(di: DIContainer, ctx: C): S? {
    return src.convert(di, ctx)?.let { dst.convert(di, it) }
  }

  override fun toString() = "($src -> $dst)"
}
