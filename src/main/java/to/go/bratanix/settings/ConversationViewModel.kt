/*
 * Derives the conversation-view dialog's title, subtitle, description and button label from a
 * single flag that says whether the view is currently on, and reports analytics events through the
 * injected reporter. Each text is a string resource formatted with the localized word for on or
 * off. For example, with the flag true the button reads turn_off, the texts use off, and events
 * carry single_thread.
 */
package to.go.bratanix.settings

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import email.titan.app.R
import unnamed.AppBuildConfig
import unnamed.MailEventReporter

internal class ConversationViewModel(
        private val isConversationView: Boolean,
        private val context: Context,
        private val medusaEventManager: MailEventReporter
) : ViewModel() {

    @get:StringRes val toggleLabelRes get() = when(isConversationView) {
        true -> R.string.turn_off
        else -> R.string.turn_on
    }

    private val threadType get() = when(isConversationView) {
        true -> "single_thread"
        else -> "conversation_thread"
    }

    /**
     * Fires once per view model instance, when it is constructed.
     */
    init {
        medusaEventManager.trackConversationThreadClicked(threadType)
    }

    val subtitle: String get() {
        return getString(
                when (isConversationView) {
                    true -> R.string.conversation_view_off_dialog_subtitle
                    else -> R.string.conversation_view_on_dialog_subtitle
                },
                getString(if (isConversationView) {R.string.off} else {R.string.on})
        )
    }

    val description get() = getString(
            R.string.conversation_view_dialog_desc,
            getString(if (isConversationView) {R.string.off} else {R.string.on}),
            AppBuildConfig.getProduct().appName
    )

    val title: String get() {
        return getString(R.string.conversation_view_dialog_title,
                getString(if (isConversationView) {R.string.off} else { R.string.on })
        )
    }

    /**
     * Unused format slots are passed as null, and the formatter ignores arguments beyond the
     * placeholders the resource declares.
     */
    private fun getString(@StringRes id: Int, firstArgument: String? = null, secondArgument: String? = null): String {
        return context.getString(id, firstArgument, secondArgument)
    }


    fun sendToggleEvent() {
        medusaEventManager.trackConversationConfirmationModalCancelled(threadType)
    }

    interface ViewModelFactory {
        fun create(
                isConversationView: Boolean
        ): ConversationViewModel
    }
}
