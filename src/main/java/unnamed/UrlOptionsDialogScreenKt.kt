/*
 * Shows a modal list of actions for a tapped link, image, email address or phone number, as
 * described by a UrlContainer. UrlOptionsDialog picks which option groups to show from the
 * target's subtype. Each group builds its rows through ItemText, which runs the row's action and
 * then calls the dismiss callback. Actions open intents through Navigator.openUrl, a share chooser
 * or launchUri, or copy text to the system clipboard.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import email.titan.app.R
import to.go.bratanix.message.url_options.*

@Composable
public fun UrlOptionsDialog(
    target: UrlContainer?,
    dismiss: () -> Unit
) {
    // With a null target nothing is composed and no Dialog exists, so the caller shows or hides
    // the dialog through this argument.
    if (target == null) {
        return
    }
    Dialog(onDismissRequest = dismiss) {
        Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(4.dp)) {
            // The column scrolls, so an image link, which shows both the link rows and the image
            // row, still fits on short screens.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Any subtype not listed falls to the empty else branch and shows an empty surface
                // that can still be dismissed.
                when (target) {
                    is AnchorTarget -> {
                        Header(target.url)
                        AnchorUrlOptions(target.url, dismiss)
                    }
                    is ImageAnchorTarget -> {
                        // For an image inside a link, the link actions use target.text as the URL
                        // and the view-image row opens target.image.
                        Header(target.text)
                        AnchorUrlOptions(target.text, dismiss)
                        InlineImageUrlOptions(target.image, dismiss)
                    }
                    is InlineImageTarget -> {
                        InlineImageUrlOptions(target.url, dismiss)
                    }
                    is MailToTarget -> {
                        Header(target.address)
                        MailToOptions(target.address, dismiss)
                    }
                    is PhoneTarget -> {
                        Header(target.number)
                        PhoneNumberOptions(target.number, dismiss)
                    }
                    else -> {}
                }
            }
        }
    }
}

@Composable
private fun Header(text: String) {
    // A long URL or address is cut to two lines with an ellipsis, so the option rows below it stay
    // in view.
    Text(
        text = text,
        modifier = Modifier.padding(24.dp, 12.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = RichTextStyles.header
    )
}

@Composable
private fun AnchorUrlOptions(
    url: String,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    Column {
        ItemText(stringResource(R.string.open_in_browser), onDismiss) {
            Navigator.openUrl(context, url)
        }
        CopyItem(stringResource(R.string.copy_url), onDismiss, url)
        ItemText(stringResource(R.string.share_link), onDismiss) {
            // The URL is shared as plain text through the system chooser, which has a null title.
            val intent = Intent("android.intent.action.SEND")
                .putExtra("android.intent.extra.TEXT", url)
                .setType("text/plain")
            context.startActivity(Intent.createChooser(intent, null))
        }
    }
}

@Composable
private fun InlineImageUrlOptions(
    url: String,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    ItemText(stringResource(R.string.view_image), onDismiss) {
        Navigator.openUrl(context, url)
    }
}

@Composable
private fun MailToOptions(
    email: String,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    Column {
        ItemText(stringResource(R.string.send_email), onDismiss) {
            launchUri(context, "android.intent.action.SENDTO", Uri.parse("mailto:$email"))
        }
        CopyItem(stringResource(R.string.copy_lc), onDismiss, email)
    }
}

@Composable
private fun PhoneNumberOptions(
    phone: String,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    Column {
        ItemText(stringResource(R.string.dial), onDismiss) {
            launchUri(context, "android.intent.action.DIAL", Uri.parse("tel:$phone"))
        }
        ItemText(stringResource(R.string.sms), onDismiss) {
            // VIEW with an sms: URI opens a messaging app addressed to the number.
            launchUri(context, "android.intent.action.VIEW", Uri.parse("sms:$phone"))
        }
        CopyItem(stringResource(R.string.copy_lc), onDismiss, phone)
    }
}

@Composable
private fun CopyItem(
    text: String,
    onDismiss: () -> Unit,
    toCopy: String
) {
    val context = LocalContext.current
    ItemText(text, onDismiss) {
        // "clipboard" is the Context.CLIPBOARD_SERVICE name, and "Data" is only the clip's label.
        val manager = context.getSystemService("clipboard") as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("Data", toCopy))
    }
}

@Composable
private fun ItemText(
    text: String,
    onDismiss: () -> Unit,
    onClick: () -> Unit
) {
    // Runs the item's action first, then closes the dialog
    val clickAction: () -> Unit = remember(onClick, onDismiss) {
        {
            onClick()
            onDismiss()
        }
    }
    // Padding is applied after clickable, so the whole padded, full-width row responds to taps.
    Text(
        text = text,
        modifier = Modifier
            .clickable(onClick = clickAction)
            .padding(24.dp, 12.dp)
            .fillMaxWidth(),
        style = RichTextStyles.paragraph
    )
}

/**
 * Builds an implicit intent from the action and data URI. If no app can handle it, a short toast
 * is shown instead of letting the exception escape. The dialog still closes, because ItemText
 * calls onDismiss after this call returns.
 */
private fun launchUri(context: Context, action: String, uri: Uri) {
    val intent = Intent(action)
    intent.setData(uri)
    try {
        context.startActivity(intent)
    } catch (_: ActivityNotFoundException) {
        Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show()
    }
}
