/*
 * Suspending data source that hands each context to the supplied function.
 */
package unnamed

class ProducerDataSource<T>(
  private val produceNewData: (ProducerContext) -> T
) : DataSource<T> {

  override suspend fun produce(ex: ProducerContext): T {
    return produceNewData(ex)
  }
}
