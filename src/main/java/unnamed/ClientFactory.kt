package unnamed

/**
 * Creates an HTTP client with an engine from [engineFactory], configured by [block].
 * The engine is closed when the client's job completes.
 */
public fun <T : HttpClientEngineConfig> createClient(
    engineFactory: HttpClientEngineFactory<T>,
    block: HttpClientConfig<T>.() -> Unit
): HttpClient {
    val config = HttpClientConfig<T>()
    config.block()

    val engine = engineFactory.create(config.engineConfig)
    return HttpClient(engine, config, true).apply {
        // The !! throws if the client has no Job. The engine closes when the client completes.
        coroutineContext[Job]!!.invokeOnCompletion {
            engine.close()
        }
    }
}
