package unnamed

import androidx.databinding.ObservableBoolean

/**
 * A button of a [Banner]: its [text], what a tap does, and optionally a [loadingState] during
 * which it shows [loadingText] instead.
 */
class BannerButton(
    val text: String,
    val action: () -> Unit,
    val loadingState: ObservableBoolean? = null,
    val loadingText: String? = null,
    val icon: Int? = null,
    val onLongClick: (() -> Unit)? = null,
) {
    /** The text to show now. */
    val info: String
        get() = if (loadingState?.get() == true && loadingText != null) loadingText else text
}
