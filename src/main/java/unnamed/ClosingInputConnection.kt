/*
 * Forwards input-connection calls to whatever currentConnection() returns, answering null or false
 * when that is null, and closes a connection through its own closeConnection.
 */
package unnamed

import android.os.Handler
import android.view.inputmethod.InputConnection

public open class ClosingInputConnection(
    delegate: InputConnection,
    onConnectionClosed: ((ClosableConnection) -> Unit)?,
) : BaseClosingInputConnection(delegate, onConnectionClosed) {
    final override fun getHandler(): Handler? {
        return currentConnection()?.handler
    }

    final override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean {
        // Returning false reports that no deletion was done.
        return currentConnection()?.deleteSurroundingTextInCodePoints(beforeLength, afterLength) ?: false
    }

    public final override fun closeConnection(connection: InputConnection) {
        connection.closeConnection()
    }
}
