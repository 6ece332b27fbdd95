/*
 * Encodes values to and decodes values from JSON strings with a shared configuration and
 * serializers module; Default is a ready instance with default configuration and an empty module.
 */
package unnamed

abstract class StringFormat constructor(
    val configuration: JsonConfiguration,
    override val serializersModule: SerializersModule,
) : TextFormat {

    val cache: SerializerCache = SerializerCache()

    public companion object Default : StringFormat(JsonConfiguration(), EmptySerializersModule())

    public final override fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String {
        val result = JsonStringBuilder()
        try {
            StreamingEncoder.encodeTo(this, result, serializer, value)
            return result.toString()
        } finally {
            // Runs in finally, so the builder is released even when encoding throws; toString is
            // read before it.
            result.release()
        }
    }


    public final override fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T {
        val lexer = StringJsonLexer(string)
        val input = StreamingJsonDecoder(
            json = this@StringFormat,
            mode = WriteMode.OBJ,
            lexer = lexer,
            descriptor = deserializer.descriptor,
            discriminatorHolder = null
        )
        val result = input.decodeSerializable(deserializer)
        // The end-of-input check follows decoding, so it covers whatever the decoder left unread.
        lexer.expectEof()
        return result
    }
}
