/*
 * Disposes the held handle whenever invoked, whatever cause is passed.
 */
package unnamed

class DisposeOnCancel(private val handle: DisposableHandle) : (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    handle.dispose()
  }
}
