/*
 * Wraps another ParamsBuilder so that writes store encoded names and values while reads hand back
 * decoded ones. Every write sends the name through encodeParameter and each value through
 * encodeParameterValue before passing it to the delegate. Reads such as names, getAll, entries and
 * build run the delegate's contents back through the decoding helpers. clear and isEmpty pass
 * straight through, because encoding does not change them.
 */
package unnamed

/**
 * Delegate implementation used to reencode all parameters contained by [delegate].
 *
 * @property delegate Underlying builder to receive the re-encoded values.
 */
class EncodedParametersBuilderDelegate(encodedParametersBuilder: ParamsBuilder) : ParamsBuilder {

    val delegate: ParamsBuilder = encodedParametersBuilder

    /**
     * Read once at construction, so a later change to the wrapped builder's flag is not seen here.
     */
    override val isCaseInsensitiveName: Boolean = encodedParametersBuilder.isCaseInsensitiveName

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        return decodeParams(delegate).entries()
    }

    override fun names(): Set<String> {
        return delegate.names().map {
            decodeQueryComponent(it)
        }.toSet()
    }

    override fun clear() {
        delegate.clear()
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }

    override fun append(name: String, value: String) {
        delegate.append(encodeParameter(name), encodeParameterValue(value))
    }

    override fun appendAll(stringValues: StringMultiMap) {
        appendEncoded(delegate, stringValues)
    }

    override fun appendAllValues(name: String, values: Iterable<String>) {
        delegate.appendAllValues(
            encodeParameter(name),
            values.map { value -> encodeParameterValue(value) },
        )
    }

    /**
     * The lookup name is encoded first so that it matches keys in the form the delegate stores
     * them.
     */
    override fun contains(name: String): Boolean {
        return delegate.contains(encodeParameter(name))
    }

    /**
     * Stored values are decoded with plus signs read as spaces. A name the delegate does not know
     * yields null rather than an empty list.
     */
    override fun getAll(name: String): List<String>? {
        return delegate.getAll(encodeParameter(name))?.map { value ->
            decodeQueryComponent(value, plusAsSpace = true)
        }
    }

    override fun build(): Params {
        return decodeParams(delegate)
    }
}
