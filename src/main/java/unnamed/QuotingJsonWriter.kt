package unnamed

/**
 * A [ValueWriter] that writes strings without quotes unless [forceQuoting] is set.
 */
class QuotingJsonWriter(
    writer: JsonWriter,
    val forceQuoting: Boolean
) : ValueWriter(writer) {

    override fun writeString(value: String) {
        if (forceQuoting) {
            super.writeString(value)
        } else {
            // writeRaw adds no quotes, so the value lands exactly as given.
            super.writeRaw(value)
        }
    }
}
