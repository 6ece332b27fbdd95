package to.go.bratanix

import android.net.Uri
import kotlin.jvm.internal.FunctionAdapter
import unnamed.ComposerViewModel
import io.reactivex.functions.Consumer

class UploadFilesObserver(private val viewModel: ComposerViewModel) : Consumer<List<Uri>>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = viewModel::addAttachmentUris
    /**
     * The whole Uri list goes over in one call; an empty list is forwarded too.
     */
    override fun accept(value: List<Uri>) {
        viewModel.addAttachmentUris(value)
    }

    /**
     * Equality rests on the viewModel::addAttachmentUris reference, so observers bound to one view model
     * can compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Consumer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
