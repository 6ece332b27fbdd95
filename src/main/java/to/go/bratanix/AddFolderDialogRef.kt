package to.go.bratanix

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference that opens the fragment's add-folder dialog when invoked.
 */
class AddFolderDialogRef(t: Any?) : FunctionReferenceImpl(0, t, ThreadsFragment::class.java, "showAddFolderDialog", "showAddFolderDialog()V", 0), Function0<Unit> {
    override fun invoke() = ThreadsFragment.showAddFolderOf(receiver as ThreadsFragment)
}
