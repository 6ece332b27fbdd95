// Stand-in for androidx.compose.ui.window.Dialog and DialogProperties: the content is composed into an Android dialog
// window that shows while the Dialog is in the composition. Back and outside taps only ask onDismissRequest, as in
// Compose; the window goes when the caller stops composing the Dialog.
package androidx.compose.ui.window

import android.app.Dialog as AndroidDialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewComposition

class DialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val usePlatformDefaultWidth: Boolean = true,
)

@Composable
fun Dialog(onDismissRequest: () -> Unit, properties: DialogProperties = DialogProperties(), content: @Composable () -> Unit) {
    val context = LocalContext.current
    val parent = rememberCompositionContext()
    val currentContent by rememberUpdatedState(content)
    val dialog = remember { ComposeDialog(context) }
    SideEffect { dialog.update(properties, onDismissRequest) }
    DisposableEffect(dialog) {
        val composition = ViewComposition(dialog.frame, parent)
        composition.setContent { currentContent() }
        dialog.show()
        onDispose {
            dialog.dismiss()
            composition.dispose()
        }
    }
}

private class ComposeDialog(context: Context) : AndroidDialog(context) {
    val frame = FrameLayout(context)
    private var onDismissRequest: () -> Unit = {}
    private var dismissOnBackPress = true

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(frame)
    }

    fun update(properties: DialogProperties, onDismissRequest: () -> Unit) {
        this.onDismissRequest = onDismissRequest
        dismissOnBackPress = properties.dismissOnBackPress
        setCanceledOnTouchOutside(properties.dismissOnClickOutside)
        if (!properties.usePlatformDefaultWidth) {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /** Back or a tap outside: ask, and stay until the Dialog leaves the composition. */
    override fun cancel() {
        if (dismissOnBackPress) onDismissRequest()
    }
}
