// Stand-in for androidx.compose.material.CircularProgressIndicator (the indeterminate form): an Android ProgressBar
// spinning in the given colour.
package androidx.compose.material

import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewNode

@Composable
fun CircularProgressIndicator(modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.primary) {
    ViewNode(::ProgressBar, modifier, update = {
        set(color) { indeterminateTintList = ColorStateList.valueOf(it.argb) }
    })
}
