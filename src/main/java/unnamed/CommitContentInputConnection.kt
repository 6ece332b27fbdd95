package unnamed

import android.os.Bundle
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo

/**
 * A [ClosingInputConnection] that also forwards the [commitContent] API to its delegate
 *
 * @param delegate the base input connection
 * @param onConnectionClosed callback to notify when the connection has become closed
 */
open class CommitContentInputConnection(
    delegate: InputConnection,
    onConnectionClosed: (InputConnectionHandle) -> Unit,
) : ClosingInputConnection(delegate, onConnectionClosed) {

    /**
     * Returns false without calling the delegate when currentConnection() is null. It is final so
     * subclasses keep this forwarding.
     */
    final override fun commitContent(inputContentInfo: InputContentInfo?, flags: Int, opts: Bundle?): Boolean {
        return currentConnection()?.commitContent(inputContentInfo, flags, opts) ?: false
    }
}
