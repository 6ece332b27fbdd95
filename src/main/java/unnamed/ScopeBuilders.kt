/*
 * Builds Headers by applying a block to a new builder.
 */
package unnamed

public inline fun build(block: HeadersBuilder.() -> Unit): Headers = HeadersBuilder().apply(block).build()
