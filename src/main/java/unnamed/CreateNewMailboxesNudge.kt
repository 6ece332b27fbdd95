/*
 * Shows a modal nudge card that suggests generic mailbox addresses for a given domain and hands
 * each of its three choices back to the caller through a callback. NudgeDialog builds the card and
 * anchors it to the top-right corner with a tinted triangle above it. The card's headline comes
 * from a string resource whose <b>…</b> tags getBoldStringResource turns into bold spans. Four
 * addresses built from the domain are drawn by EmailItem, which bolds the part before the "@". No
 * state is kept here, so whether the dialog goes away depends entirely on what the callbacks do.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import email.titan.app.R
import java.util.regex.Pattern

/**
 * Draws one address row, with the text before the first "@" in bold and the rest plain, and adds a
 * small "popular" badge to the right when popular is true.
 */
@Composable
fun EmailItem(email: String, popular: Boolean = false) {
    val parts = email.split("@")

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val text = buildAnnotatedString {
            append(parts[0])
            // The bold span covers indexes 0 until parts[0].length, which is exactly the local
            // part appended just before it, so "sales" is bold and "@example.com" is not.
            addStyle(
                SpanStyle(
                    fontWeight = FontWeight.Bold
                ),
                start = 0,
                end = parts[0].length
            )
            append("@${parts[1]}")
        }

        Text(
            text = text,
            style = TextStyle(
                fontSize = 14.sp,
                color = MaterialTheme.colors.textPrimary
            )
        )

        // The 8.dp spacer is added only together with the badge, so rows that are not popular have
        // no trailing gap.
        if (popular) {
            Spacer(Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .background(
                        colorResource(R.color.nudge_email_popular_bg),
                        RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                Text(
                    text = stringResource(R.string.popular),
                    fontSize = 12.sp,
                    color = colorResource(R.color.nudge_email_popular_text_color)
                )
            }
        }
    }
}

/**
 * Reads a string resource and returns it with each <b>…</b> pair removed and its inner text styled
 * bold. It is composable only because it reads LocalContext, so it must be called from
 * composition.
 */
@Composable
fun getBoldStringResource(@StringRes resId: Int): AnnotatedString {
    val context = LocalContext.current
    val fullString = context.getString(resId)
    // The lazy (.*?) stops each match at the nearest closing tag, so "<b>a</b> and <b>b</b>" gives
    // two bold runs rather than one spanning both. "." does not match line breaks by default, so a
    // pair split across lines is left as literal text.
    val regex = Pattern.compile("<b>(.*?)</b>")
    val matcher = regex.matcher(fullString)
    var lastEnd = 0

    return buildAnnotatedString {
        // lastEnd marks the first character of the source string not yet copied, and each pass
        // copies the plain text before the current match.
        while (matcher.find()) {
            append(fullString.substring(lastEnd, matcher.start()))
            val boldText = matcher.group(1) ?: ""
            // The span start is read from the builder's length, not from matcher.start(), because
            // the removed tags shift positions. In "Add <b>info</b>" the match starts at 4 in the
            // source, but "info" is appended at output index 4 and ends at 8.
            val boldStart = length
            append(boldText)
            addStyle(
                SpanStyle(fontWeight = FontWeight.Bold),
                boldStart,
                length
            )
            lastEnd = matcher.end()
        }
        // Copies any text after the last closing tag; when there are no tags, this appends the
        // whole string unchanged.
        append(fullString.substring(lastEnd))
    }
}

/**
 * Shows the nudge as a full-window dialog with no platform width limit. Each of the three buttons
 * only calls its matching callback.
 */
@Composable
fun NudgeDialog(
    domain: String,
    onContinueToCreateMailbox: () -> Unit,
    onRemindLater: () -> Unit,
    onDoNotShowAgain: () -> Unit
) {
    // The empty onDismissRequest ignores back presses and taps outside the card, so the dialog
    // stays on screen until the caller stops composing it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        BoxWithConstraints {
            // Caps the card width at 360.dp. A 320.dp-wide window gives 320.dp, and a 411.dp-wide
            // window gives 360.dp.
            val roomWidth = if (maxWidth < 360.dp) maxWidth else 360.dp
            // Places the card 60.dp below the top and 4.dp from the right edge. The triangle image
            // drawn after the card is aligned to the same top-right corner and nudged up by 10.dp,
            // so it pokes above the card. It is tinted with the card background colour so it reads
            // as a pointer joined to the card.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 60.dp, end = 4.dp),
                contentAlignment = Alignment.TopEnd

            ) {
                Surface(
                    modifier = Modifier
                        .widthIn(max = roomWidth),
                    shape = RoundedCornerShape(4.dp)
                ) {
                    // background comes before padding so the colour fills the padded area as well,
                    // and verticalScroll lets the content scroll when the window is shorter than
                    // the card.
                    Column(
                        modifier = Modifier
                            .background(colorResource(R.color.dark_color_background))
                            .padding(16.dp)
                            .verticalScroll(rememberScrollState())
                    ) {
                        Text(
                            text = getBoldStringResource(resId = R.string.create_generic_mailboxes),
                            style = TextStyle(
                                fontSize = 16.sp,
                                color = MaterialTheme.colors.textPrimary
                            )
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // Email list
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    colorResource(R.color.nudge_email_item_bg),
                                    RoundedCornerShape(4.dp)
                                )
                                .border(
                                    1.dp,
                                    colorResource(R.color.nudge_email_item_border),
                                    RoundedCornerShape(4.dp)
                                )
                        ) {
                            // Only the first two addresses get the popular badge, and dividers are
                            // placed between rows only, never after the last one.
                            EmailItem("support@$domain", popular = true)
                            Divider(color = colorResource(R.color.nudge_email_item_border))
                            EmailItem("info@$domain", popular = true)
                            Divider(color = colorResource(R.color.nudge_email_item_border))
                            EmailItem("sales@$domain")
                            Divider(color = colorResource(R.color.nudge_email_item_border))
                            EmailItem("contact@$domain")
                        }

                        Spacer(modifier = Modifier.height(12.dp))

                        // Action buttons
                        Button(
                            onClick = onContinueToCreateMailbox,
                            modifier = Modifier
                                .fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = MaterialTheme.colors.primary
                            )
                        ) {
                            Text(text = stringResource(R.string.continue_button))
                        }

                        Spacer(modifier = Modifier.height(8.dp))

                        // The outlined button's background matches the card, so only its blue
                        // border and text stand out against it.
                        OutlinedButton(
                            onClick = onRemindLater,
                            modifier = Modifier
                                .fillMaxWidth(),
                            colors = ButtonDefaults.outlinedButtonColors(
                                backgroundColor = colorResource(R.color.dark_color_background),
                                contentColor = colorResource(R.color.blue)
                            ),
                            border = BorderStroke(
                                width = 1.dp,
                                color = colorResource(R.color.blue)
                            )
                        ) {
                            Text(text = stringResource(R.string.remind_later_button))
                        }

                        Spacer(modifier = Modifier.height(8.dp))

                        TextButton(
                            onClick = onDoNotShowAgain,
                            modifier = Modifier
                                .fillMaxWidth()
                        ) {
                            Text(text = stringResource(R.string.do_not_show_again))
                        }
                    }
                }

                // Arrow at top-right
                Image(
                    painter = painterResource(id = R.drawable.ic_triangle_top),
                    contentDescription = "Arrow pointing to account",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = (-8).dp, y = (-10).dp)
                        .alpha(1f),
                    colorFilter = ColorFilter.tint(
                        colorResource(R.color.dark_color_background)
                    )
                )
            }
        }
    }
}
