// Stand-in for androidx.activity:activity-compose (setContent): makes the activity's content view a ComposeView
// showing the composable content, or gives new content to the one already there.
package androidx.activity.compose

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val existing = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeView
    if (existing != null) {
        existing.setContent(content)
    } else {
        setContentView(ComposeView(this).apply { setContent(content) })
    }
}
