/*
 * Forwards to a delegate Preferences DataStore, passing reads straight through and calling f on
 * each transformed result during updates.
 */
package unnamed

class DelegatingDataStore(private val delegate: DataStore<Preferences>) : DataStore<Preferences> {
  /**
   * The transform must return MutablePreferences, or the cast throws inside the delegate's update.
   */
  override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences =
    delegate.updateData { data ->
      transform(data).also {
        (it as MutablePreferences).f()
      }
    }

  override val data: Flow<Preferences>
    get() = delegate.data
}
