/*
 * Binds three option buttons for one message to the listener's move, delete and reply callbacks.
 * More options start enabled only when the message neither hides nor blocks them.
 */
package unnamed

import androidx.databinding.ObservableBoolean

class MessageOptionsPresenter(private val uiMessage: UiMessage, private val listener: ThreadMessageAdapter.MessageOptionsListener) {
    val moreOptionsState = ObservableBoolean(!uiMessage.message.hidesMoreOptions() && !uiMessage.message.blocksMoreOptions())

    fun onOptionOneClick() {
        listener.onMove(uiMessage.message)
    }

    fun onOptionTwoClick() {
        listener.onDelete(uiMessage.message)
    }

    fun onOptionThreeClick() {
        listener.onReply(uiMessage.message)
    }
}
