// Stand-in for androidx.compose.ui.viewinterop.AndroidView: the view the factory makes is itself the node.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewNode

@Composable
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) {
    ViewNode(factory, modifier, update = { set(update) { it(this) } })
}
