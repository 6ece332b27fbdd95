package to.go.bratanix

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.functions.Function0

/**
 * Return type Z in the descriptor is boolean, matching Function0<Boolean>; the result is returned
 * directly.
 */
class AttachmentScanningFunction(receiver: Any?) :
    FunctionReference(0, receiver, MessageActivity::class.java, "attachmentScanningProvider",
        "attachmentScanningProvider()Z", 0), Function0<Boolean> {

    override fun invoke() : Boolean {
        return (receiver as MessageActivity).attachmentScanningProvider()
    }
}
