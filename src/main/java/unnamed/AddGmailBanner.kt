/*
 * Draws two Compose banners for adding a Gmail account and converts an Android spanned title into
 * Compose text. AddGmailBanner stacks an icon row with a close icon, a title built by
 * buildEmailTitle, and a clickable action line. GmailAccountAddedBanner draws a card with a
 * pointer triangle, where a tap outside the card dismisses it and a button confirms it. Neither
 * composable holds state, so what happens after a tap depends only on the callbacks the caller
 * passes in.
 */
package unnamed

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import email.titan.app.R

/**
 * Banner asking the user to add Gmail, where titleText should carry the "%s" placeholder that is
 * filled with email. isDarkTheme defaults to the system setting and only picks the close icon's
 * tint: white when dark, black otherwise.
 */
@Composable
fun AddGmailBanner(
    titleText: SpannedString,
    email: String,
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    onDismiss: () -> Unit,
    startAddGmailFlowTapped: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.gmail_add_account_bg_color),
        elevation = 4.dp,
        content = {
            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // AddGmailIconView emits three bare Images, so they line up horizontally only
                    // because they land in this Row's scope.
                    AddGmailIconView()
                    // The weighted spacer takes all leftover width in the Row, which pushes the
                    // close icon to the far end.
                    Spacer(Modifier.weight(1f))

                    //Close Action
                    val closeIcon = painterResource(R.drawable.ic_close)
                    // A tap on the close icon calls onDismiss; the 24dp bottom padding sets the
                    // gap between the icon row and the title.
                    Image(
                        closeIcon,
                        modifier = Modifier
                            .padding(bottom = 24.dp)
                            .height(24.dp)
                            .width(24.dp)
                            .clickable { onDismiss() },
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(if (isDarkTheme) Color.White else Color.Black)
                    )
                }

                // Title text
                Text(
                    text = buildEmailTitle(titleText, email),
                    style = TextStyle(
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp,
                        color = colorResource(id = R.color.gmail_add_account_default_color)
                    )
                )

                // The two spacers set the vertical gaps: 12dp between the title and the action
                // line, and 14dp below the action line.
                Spacer(modifier = Modifier.height(12.dp))

                // Action that starts the add Gmail flow
                Text(
                    text = stringResource(id = R.string.bring_emails_now),
                    Modifier.clickable {startAddGmailFlowTapped()},
                    color = colorResource(R.color.blue),
                    style = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 15.sp)
                )

                Spacer(modifier = Modifier.height(14.dp))
            }
        }
    )
}

/**
 * Emits the Gmail icon, a 12dp arrow and the app icon with no layout of its own, so the caller's
 * scope decides how they are placed. The same 12dp top and bottom padding on each image keeps
 * their centres level when they sit in a Row.
 */
@Composable
fun AddGmailIconView() {
    Image(
        painterResource(R.drawable.ic_gmail),
        modifier = Modifier
            .padding(top = 12.dp, bottom = 12.dp)
            .height(24.dp)
            .width(24.dp),
        contentDescription = null,
    )
    Image(
        painterResource(R.drawable.ic_right_arrow),
        modifier = Modifier
            .padding(top = 12.dp, bottom = 12.dp)
            .height(12.dp)
            .width(12.dp),
        contentDescription = null,
    )
    Image(
        painterResource(R.drawable.app_icon),
        modifier = Modifier
            .padding(top = 12.dp, bottom = 12.dp)
            .height(24.dp)
            .width(24.dp),
        contentDescription = null,
    )
}

/**
 * Confirmation card shown once Gmail is added. gotItButtonTapped runs from the button and
 * onDismiss runs from a tap anywhere in the full-width area outside the card.
 */
@Composable
fun GmailAccountAddedBanner(gotItButtonTapped: () -> Unit, onDismiss: () -> Unit) {
    // A tap outside the card dismisses the banner
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // detectTapGestures fires onTap only for a tap that completes, so a press that
                // turns into a drag does not dismiss the banner.
                detectTapGestures(
                    onTap = { onDismiss() }
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Taps inside the card are consumed here so they don't reach the dismissing Box
        Surface(
            modifier = Modifier
                .padding(start = 12.dp, top = 40.dp)
                .width(280.dp)
                .pointerInput(Unit) {
                    detectTapGestures(
                        onTap = {
                            //TODO - what should we do here?
                        }
                    )
                },
            color = colorResource(R.color.transparent),
            elevation = 4.dp,
        ) {
            // The triangle is tinted with the card colour so it reads as a pointer joined to the
            // card. It is 14dp tall, and the card below starts at a 12dp top offset, so the two
            // overlap by 2dp with no seam.
            Image(
                painterResource(R.drawable.ic_triangle_top),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .height(14.dp)
                    .width(27.dp),
                alignment = Alignment.TopStart,
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    colorResource(R.color.gmail_account_added_banner_bg_color)
                )
            )

            // This inner Surface is the visible card, while the outer one is transparent and
            // serves only as the 280dp-wide frame that holds the triangle and the card.
            Surface(
                elevation = 4.0.dp,
                color = colorResource(R.color.gmail_account_added_banner_bg_color),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .shadow(1.dp),
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .padding(horizontal = 20.0.dp, vertical = 20.dp)
                ) {
                    // The order inside the card is the icon, a heading, a subtitle and then the
                    // button. The spacers of 12dp, 4dp and 12dp keep the heading close to its
                    // subtitle.
                    Image(
                        painterResource(R.drawable.ic_gmail_added),
                        modifier = Modifier
                            .height(40.dp)
                            .width(40.dp),
                        contentDescription = null,
                    )
                    Spacer(modifier = Modifier.height(12.dp))

                    Text(
                        text = stringResource(R.string.gmail_folder_ready),
                        style = TextStyle(
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp,
                            color = colorResource(id = R.color.gmail_add_account_default_color)
                        )
                    )

                    Spacer(modifier = Modifier.height(4.dp))
                    
                    Text(
                        text = stringResource(R.string.gmail_new_emails_will_appear_in_folder),
                        style = TextStyle(
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp,
                            color = colorResource(id = R.color.gmail_add_account_subtitle_text_color)
                        )
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    // The button passes gotItButtonTapped straight to onClick, so it does not call
                    // onDismiss itself. Closing the banner after this tap is up to the caller.
                    TextButton(
                        onClick = gotItButtonTapped,
                        shape = RoundedCornerShape(5.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.blue)),
                        content = {
                            Text(
                                text = "Got it",
                                style = TextStyle(
                                    fontFamily = FontFamily.Default,
                                    fontWeight = FontWeight.Bold,
                                    fontSize = 16.sp,
                                    color = colorResource(id = R.color.white)
                                )
                            )
                        },
                        modifier = Modifier.wrapContentWidth()
                    )
                }
            }
        }
    }
}

/**
 * Copies titleText into a SpannableStringBuilder, fills it through replacePlaceholder with "%s"
 * and email, and rebuilds the result as an AnnotatedString. Only the first span's range is kept,
 * and it is always styled bold whatever kind of span it was. Every other span is dropped, because
 * appending a plain CharSequence carries over its text only.
 */
fun buildEmailTitle(titleText: SpannedString, email: String): AnnotatedString {
    val spannable =
        SpannableString.valueOf(SpannableStringBuilder(titleText).replacePlaceholder("%s", email))

    return buildAnnotatedString {
        // Querying with Any::class.java returns spans of every type, and firstOrNull takes the
        // first of them, so a title with several spans still gets just one bold range.
        val span = spannable.getSpans(0, spannable.length, Any::class.java).firstOrNull()
        // Example: the text "Connect abc now" with one span over 8..11 yields "Connect " plain,
        // "abc" bold and " now" plain.
        if (span != null) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            append(spannable.subSequence(0, start))
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(spannable.subSequence(start, end))
            }
            append(spannable.subSequence(end, spannable.length))
        } else {
            // With no span at all, the whole text is appended unstyled.
            append(spannable)
        }
    }
}
