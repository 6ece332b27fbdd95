/*
 * Wraps a Sink or Source in buffered adapter types.
 */
package unnamed

public fun Sink.asSourceAdapter(): BufferedSink {
    return BufferedSinkAdapter(this)
}

public fun Source.asSinkAdapter(): BufferedSource {
    return BufferedSourceAdapter(this)
}
