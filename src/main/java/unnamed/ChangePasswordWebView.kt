/*
 * Shows a full-width column with a flat white top bar titled "Change password" above a WebView
 * that opens the given url. The bar's back arrow only calls onBackPress.
 */
package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun ChangePasswordWebView(
    url: String,
    onBackPress: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        TopAppBar(
            title = { Text(text = "Change password") },
            navigationIcon = {
                IconButton(onClick = onBackPress) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
            backgroundColor = Color.White,
            elevation = 0.dp
        )
        // AndroidView runs this factory once, when it first creates the view. No update block is
        // passed, so a url that changes in a later recomposition does not reach the WebView.
        AndroidView(factory = { context ->
            WebView(context).apply {
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to another app.
                webViewClient = WebViewClient()
                // JavaScript is switched on before loadUrl, so scripts run on the first page load.
                settings.javaScriptEnabled=true
                loadUrl(url)
            }
        },
            modifier = Modifier.fillMaxWidth()
        )
    }

}
