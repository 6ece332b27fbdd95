/*
 * Builds thread item view models through the factory, supplying a callback that ignores both of
 * its arguments.
 */
package unnamed

class ThreadItemViewModelProvider(
    val threadItemViewModelFactory: ThreadViewModels.ThreadItemViewModelFactory
) {
    fun createThreadItemViewModel(
        uiThread: SieveItem
    ): ThreadViewModels = threadItemViewModelFactory.create(
        uiThread,
        { _, _ -> }
    )
}
