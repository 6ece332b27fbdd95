package unnamed

/** Makes a value when asked, for the request described by a [ProducerContext] (ProducerDataSource). */
interface DataSource<T> {
    suspend fun produce(ex: ProducerContext): T
}

/** What a value is asked for with: whether a fresh one is wanted rather than one kept from before. */
class ProducerContext(val forceRefresh: Boolean = false)
