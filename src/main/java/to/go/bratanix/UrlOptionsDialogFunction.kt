package to.go.bratanix

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.functions.Function1
import to.go.bratanix.message.url_options.UrlContainer

/**
 * The descriptor names UrlContainer by its full package path, so moving that class means updating
 * this string.
 */
class UrlOptionsDialogFunction(receiver: Any?) : FunctionReference(1, receiver,
    MessageActivity::class.java, "showUrlOptionsDialog",
    "showUrlOptionsDialog(Lto/go/bratanix/message/url_options/UrlContainer;)V", 0),
    Function1<UrlContainer, Unit> {

    override fun invoke(p1: UrlContainer) {
        return (receiver as MessageActivity).showUrlOptionsDialog(p1)
    }
}
