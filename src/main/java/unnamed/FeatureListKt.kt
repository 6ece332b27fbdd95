/*
 * Renders a vertical list of feature rows, each an icon followed by white 14sp text, and provides
 * a theme wrapper. FeatureList emits one private FeatureListItem per entry, in list order. Each
 * item takes its drawable resource and its text from the FeatureItem it is given.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import email.titan.app.R

@Composable
fun FeatureList(features: List<FeatureItem>) {
    Column {
        // An empty list gives an empty Column, and duplicate entries render as separate rows.
        features.forEach {
            FeatureListItem(it)
        }
    }
}

@Composable
private fun FeatureListItem(item: FeatureItem) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description, so accessibility services skip it. Its 20dp start
        // padding indents every row.
        Image(
            painter = painterResource(item.painter),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 20.dp, end = 8.dp
                    , top = 4.dp, bottom = 4.dp
                )
        )
        Text(
            text = item.text,
            modifier = Modifier.padding(4.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                color = colorResource(R.color.white)
            )
        )
    }
}

@Composable
fun FeatureListTheme(content: @Composable () -> Unit) {
    // Only content is passed, so the default Material colors, typography and shapes apply.
    MaterialTheme(
        content = content
    )
}
