/*
 * Wraps an OffsetMapping, passing its results through unchanged but validating each result
 * whenever the queried offset lies within its source text's length.
 */
package unnamed

class OffsetMappingWrapper(
    private val delegate: OffsetMapping,
    private val originalLength: Int,
    private val transformedLength: Int
) : OffsetMapping
{
    override fun transformedToOriginal(offset: Int): Int {
        return delegate.transformedToOriginal(offset)
            .also { result ->
                if (offset in 0..transformedLength)
                    validateTransformedToOriginal(result, originalLength, offset)
            }
    }

    override fun originalToTransformed(offset: Int): Int {
        return delegate.originalToTransformed(offset)
            .also { result ->
                if (offset in 0..originalLength)
                    validateOriginalToTransformed(result, transformedLength, offset)
            }
    }
}
