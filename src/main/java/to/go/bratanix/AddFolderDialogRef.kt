/*
 * Casts the receiver to ThreadsFragment and runs its static showAddFolderOf entry when invoked.
 */
package to.go.bratanix


class AddFolderDialogRef(private val receiver: Any?) : Function0<Unit> {
    override fun invoke() = ThreadsFragment.showAddFolderOf(receiver as ThreadsFragment)
}
