/*
 * Renders a screen that asks the user to open an admin link on a desktop. It shows, top to bottom,
 * an optional illustration, a heading, the link's host with a copy action, a short divider and a
 * notice for non-admins. The host is shown, but the copy action puts a full URL on the clipboard:
 * either the given adminUrl or one that buildAdminUrl makes from the product's admin address and
 * the source. Copying goes through copyAdminUrl to copyToClipboard, which sets the clip and shows
 * a toast, and then the caller's onCopyClicked runs.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import email.titan.app.R
import java.util.Locale

@Composable
fun AdminPanelScreen(
    onBackPressed: () -> Unit,
    onCopyClicked: () -> Unit,
    adminUrl: String = "",
    source: String,
    screenType: ScreenType,
    showNotAnAdmin: Boolean = false
) {
    // Only the inner Column scrolls, so the toolbar stays fixed above the content.
    Column {
        EmailAppToolbar("", onBackPressed)
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 12.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Screen types with a null drawable show no image, and the heading becomes the first
            // item.
            val res = screenType.drawable
            if (res != null) {
                DesktopImage(res)
            }
            SetupHeading(screenType)
            AdminPanelUrlBlock(adminUrl, source, onCopyClicked)
            PartialSeparator()
            // The notice is shown only while the flag is false.
            if (!showNotAnAdmin) {
                NotAnAdmin(screenType)
            }
        }
    }
}

@Composable
fun AdminPanelUrlBlock(adminUrl: String, source: String, onCopyClicked: () -> Unit) {
    val context = LocalContext.current
    // An empty adminUrl is treated as absent, so both the displayed host and the copied URL fall
    // back to values from the product.
    val nonEmptyUrl = if (adminUrl.length > 0) adminUrl else null
    // Only the host part of a given URL is shown. If parsing finds no host, as with a string that
    // has no scheme, the whole product adminUrl string is displayed instead.
    val host = nonEmptyUrl?.let { Uri.parse(it).host } ?: AppBuildConfig.getProduct().adminUrl
    // With an empty adminUrl, the copied value is the product adminUrl with query parameters
    // added, so it can differ from the text displayed beside it.
    val strBuildAdminUrl = if (adminUrl.length == 0) buildAdminUrl(source, AppBuildConfig.getProduct()) else adminUrl
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.open_link_on_desktop),
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 20.dp),
            style = TextStyle(
                color = MaterialTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight(600)
            )
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(colorResource(R.color.storage_banner_dismiss_bg_color), RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center
        ) {
            Row {
                Text(
                    text = host,
                    style = TextStyle(
                        color = MaterialTheme.colors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600)
                    )
                )
                Spacer(Modifier.width(24.dp))
                Text(
                    text = stringResource(R.string.copy_lc),
                    modifier = Modifier.clickable(enabled = true) {
                        copyAdminUrl(context, strBuildAdminUrl)
                        onCopyClicked()
                    },
                    color = colorResource(R.color.hyperlink_color),
                    style = TextStyle(
                        color = MaterialTheme.colors.textPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(600)
                    )
                )
            }
        }
    }
}

@Composable
fun DesktopImage(drawableRes: Int) {
    Image(
        painter = painterResource(drawableRes),
        contentDescription = null,
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 24.dp)
    )
}

@Composable
fun NotAnAdmin(source: ScreenType) {
    // Only the mailbox nudge gets its own description; every other screen type gets the generic
    // text telling the user to contact an admin.
    val descriptionRes = if (source == ScreenType.CREATE_GENERIC_MAILBOXES_NUDGE) {
        R.string.continue_create_mailboxes_desc_text
    } else {
        R.string.contact_admin_to_setup
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.not_an_admin),
            style = TextStyle(
                color = MaterialTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight(600)
            )
        )
        Text(
            text = stringResource(descriptionRes),
            modifier = Modifier.padding(start = 40.dp, end = 40.dp),
            style = TextStyle(
                color = MaterialTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center
            )
        )
    }
}

@Composable
fun PartialSeparator() {
    // The 100dp width is applied before the padding. Horizontal padding is zero, so the only
    // effect is 30dp of space above and below the line.
    Divider(
        modifier = Modifier
            .width(100.dp)
            .padding(horizontal = 0.dp, vertical = 30.dp),
        color = colorResource(R.color.gainsboro)
    )
}

@Composable
fun SetupHeading(type: ScreenType) {
    // The heading uses the same type check as NotAnAdmin, so a nudge screen's title and notice
    // stay consistent.
    val heading = if (type == ScreenType.CREATE_GENERIC_MAILBOXES_NUDGE) {
        stringResource(R.string.continue_create_mailboxes_title_text)
    } else {
        // The generic heading is formatted with the current product's app name.
        stringResource(R.string.setup_support_screen_heading, AppBuildConfig.getProduct().appName)
    }
    Text(
        text = heading,
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 20.dp),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = MaterialTheme.colors.textPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight(600)
        )
    )
}

fun copyAdminUrl(context: Context, url: String) {
    copyToClipboard(context, url)
}

fun copyToClipboard(context: Context, url: String) {
    // "clipboard" is the value of Context.CLIPBOARD_SERVICE. The cast fails if the service
    // returned is not a ClipboardManager.
    val clipboardManager = context.getSystemService("clipboard") as ClipboardManager
    clipboardManager.setPrimaryClip(ClipData.newPlainText("ADMIN_URL", url))
    // The toast confirms the copy right away on the caller's thread, which here is the click
    // handler.
    Toast.makeText(context, R.string.link_copied, Toast.LENGTH_SHORT).show()
}

/**
 * Starts from the product's admin address and adds query parameters, keeping any parameters that
 * are already there. For example, source "Settings" adds source=settings, and for Neo,
 * sourceClient=android is also added.
 */
fun buildAdminUrl(source: String, product: AppProduct): String {
    val builder = Uri.parse(product.adminUrl).buildUpon()
    // Locale.ROOT keeps the lowercasing the same on every device. Without it, some device locales
    // could map letters such as "I" differently.
    builder.appendQueryParameter("source", source.lowercase(Locale.ROOT))
    if (product == AppProduct.Neo) {
        builder.appendQueryParameter("sourceClient", "android")
    }
    return builder.build().toString()
}
