/*
 * A flow collector that throws the stored error when the first value is emitted.
 */
package unnamed

private class ThrowingCollector(private val error: Throwable) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    throw error
  }
}
