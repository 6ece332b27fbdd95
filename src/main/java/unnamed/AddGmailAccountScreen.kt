/*
 * Renders the dialogs of an add-Gmail-account flow with Jetpack Compose and routes their taps back
 * to callbacks or to AddGmailAccountViewModel. AddGmailAccountScreen picks one dialog from the
 * view model's screen state. The bring-emails dialog starts the internal flow, and both error
 * dialogs retry it with a tag that names the error. SelectAccountToBringEmails is not reached
 * through that switch: it keeps its own saveable radio selection and hands both the current and
 * the chosen address to its caller. Every dialog uses the private text styles and BottomCTAButton,
 * and takes a showBody flag (default: system dark theme) that tints the close icon white or black.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import email.titan.app.R
import to.go.bratanix.addGmailAccount.AddGmailAccountViewModel
import unnamed.AddGmailScreen as ScreenState

/**
 * Draws at most one dialog per composition, chosen from viewModel.screenState.value.
 * INTERNAL_GMAIL_FLOW and any other state draw nothing, so no dialog is on screen while that state
 * holds. The error dialogs pass onDismiss straight to the caller; only the bring-emails dialog
 * runs a view model call first.
 */
@Composable
fun AddGmailAccountScreen(
    viewModel: AddGmailAccountViewModel, onDismiss: () -> Unit
) {
    // Read on each composition and used only in the bring-emails branch, where it becomes the
    // address shown in that dialog's title.
    val authenticationState = viewModel.forwardingReceiverEmail
    when (viewModel.screenState.value) {
        ScreenState.SHOW_AUTHENTICATION_FAILED_SCREEN -> {
            // Both error branches call the same retryInternalGmailFlow and differ only in the
            // retrySource string: this one passes "popup_not_shown", the scopes screen passes
            // "scopes_not_granted".
            GmailAuthenticationFailed(onDismiss = onDismiss, tryAgainClicked = {
                viewModel.retryInternalGmailFlow(
                    retrySource = "popup_not_shown"
                )
            })
        }

        ScreenState.SHOW_BRING_EMAILS_SCREEN -> {
            // Dismissing calls viewModel.logFlowStart before the caller's onDismiss. Continue only
            // calls startInternalGmailFlow and never calls onDismiss itself.
            BringEmailsFromGmail(
                email = authenticationState, onDismiss = {
                    viewModel.logFlowStart()
                    onDismiss()
                }, onContinueTapped = {
                    viewModel.startInternalGmailFlow()
                })
        }

        ScreenState.SHOW_INSUFFICIENT_SCOPE_ERROR_SCREEN -> {
            GmailInsufficientScopesTryAgain(onDismiss = onDismiss,
                tryAgainClicked = {
                    viewModel.retryInternalGmailFlow(
                        retrySource = "scopes_not_granted"
                    )
                })
        }

        ScreenState.INTERNAL_GMAIL_FLOW -> {
        }
        else -> {
        }
    }
}

/**
 * Dialog listing emails as radio rows. Pressing the button reports (currentEmail, selected
 * address) to onAddGmailAccountTapped. emails must not be empty, because the divider logic calls
 * emails.last(), which throws NoSuchElementException on an empty list.
 */
@Composable
fun SelectAccountToBringEmails(
    currentEmail: String,
    emails: List<String>,
    showBody: Boolean = isSystemInDarkTheme(),
    onDismiss: () -> Unit,
    onAddGmailAccountTapped: (String, String) -> Unit
) {
    // rememberSaveable keeps the choice across recomposition and configuration change. It has no
    // key, so it does not reset if currentEmail later changes. If currentEmail is not in emails,
    // no radio is checked at first, yet the button still reports currentEmail as the selection.
    var selectedEmailText by rememberSaveable { mutableStateOf(currentEmail) }
    Dialog(onDismissRequest = { onDismiss() }, content = {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            color = colorResource(id = R.color.smart_write_dialog_bg),
            elevation = 4.dp
        ) {
            Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    DialogHeader()
                    // The weighted Spacer takes all leftover row width, pushing the close icon to
                    // the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // Close icon tint follows the dark/light flag
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(bottom = 24.dp)
                            .height(24.dp)
                            .width(24.dp)
                            .clickable {
                                // Only the 24 by 24 dp icon reacts to taps. clickable comes after
                                // padding in the chain, so the 24 dp bottom padding is not part of
                                // the tap target.
                                onDismiss()
                            },
                        colorFilter = ColorFilter.tint(if (showBody) Color.White else Color.Black)
                    )
                }
                Text(
                    text = stringResource(id = R.string.bring_emails_from_gmail_multi_account),
                    style = titleTextStyle
                )
                Spacer(modifier = Modifier.height(21.dp))
                // No divider is drawn below the last account
                val lastEmail = emails.last()
                // The Surface above scrolls vertically, so this lazy list would otherwise be
                // measured with unbounded height, which Compose rejects with an exception.
                // heightIn caps it at 200 dp, and longer lists scroll inside that box.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(0.dp, 200.dp)
                ) {
                    // Adds one lazy item per address, in list order. No keys are given, so items
                    // are identified by position.
                    emails.forEach { email ->
                        item {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Both the radio and the text set the selection, so tapping either
                                // picks the address. Selection compares strings, so duplicate
                                // addresses would show as checked together.
                                RadioButton(selected = selectedEmailText == email, onClick = {
                                    selectedEmailText = email
                                })
                                Text(text = email,
                                    modifier = Modifier
                                        .clickable {
                                            selectedEmailText = email
                                        }
                                        .padding(start = 4.dp),
                                    color = colorResource(id = R.color.gmail_add_account_default_color))
                            }
                            // Compared by value, not by index. For emails = [a, b, c], dividers
                            // follow a and b but not c. Any duplicate equal to the last address
                            // also gets no divider.
                            if (lastEmail != email) {
                                Divider(
                                    color = colorResource(id = R.color.gmail_add_account_divider_color),
                                    thickness = 1.dp
                                )
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(30.dp))
                // currentEmail is passed unchanged next to the picked address, so the caller gets
                // both the address that opened the dialog and the user's choice.
                BottomCTAButton(text = R.string.add_gmail_account, onClick = {
                    onAddGmailAccountTapped(currentEmail, selectedEmailText)
                })
            }
        }
    })
}

/**
 * Intro dialog: the address in a title, tips, an access image and a Continue button that calls
 * onContinueTapped. Both the close icon and a dismiss request from the Dialog route to onDismiss.
 */
@Composable
fun BringEmailsFromGmail(
    email: String,
    showBody: Boolean = isSystemInDarkTheme(),
    onDismiss: () -> Unit,
    onContinueTapped: () -> Unit
) {
    Dialog(onDismissRequest = { onDismiss() }, content = {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            color = colorResource(id = R.color.gmail_add_account_dialog_bg),
            elevation = 4.dp
        ) {
            Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    DialogHeader()
                    Spacer(modifier = Modifier.weight(1f))
                    Image(painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(bottom = 24.dp)
                            .height(24.dp)
                            .width(24.dp)
                            .clickable {
                                onDismiss()
                            },
                        colorFilter = ColorFilter.tint(if (showBody) Color.White else Color.Black))
                }
                // email fills the format argument of bring_emails_from_gmail. maxLines 3 with
                // Ellipsis truncates a long address instead of growing the dialog.
                Text(
                    text = stringResource(id = R.string.bring_emails_from_gmail, email),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = titleTextStyle
                )
                Spacer(modifier = Modifier.height(42.dp))
                // The app name from AppBuildConfig.getProduct() is the format argument of
                // tip_to_bring_gmail; need_permissions below is filled the same way.
                Text(
                    text = stringResource(
                        id = R.string.tip_to_bring_gmail,
                        AppBuildConfig.getProduct().appName
                    ), style = subtitleTextStyle
                )
                // The drawable id is chosen at call time by AccessImageProvider. It is drawn at a
                // fixed 280 by 218 dp, with 12 dp above and below.
                Image(
                    painter = painterResource(id = AccessImageProvider.getAccessImageResId()),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 12.dp)
                        .height(218.dp)
                        .width(280.dp)
                )
                Text(
                    text = stringResource(id = R.string.need_permissions, AppBuildConfig.getProduct().appName),
                    style = subtitleTextStyle
                )
                Spacer(modifier = Modifier.height(30.dp))
                BottomCTAButton(text = R.string.continue_button_cta) {
                    onContinueTapped()
                }
            }

        }
    })
}

/**
 * Error dialog for missing scopes: a red banner, an explanation, the access image and a Try again
 * button that calls tryAgainClicked. Unlike the select and intro dialogs, it has no header row;
 * the close icon is a direct Column child aligned to the end.
 */
@Composable
private fun GmailInsufficientScopesTryAgain(
    showBody: Boolean = isSystemInDarkTheme(),
    onDismiss: () -> Unit,
    tryAgainClicked: () -> Unit
) {
    Dialog(onDismissRequest = { onDismiss() }, content = {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            color = colorResource(id = R.color.smart_write_dialog_bg),
            elevation = 4.dp
        ) {
            // Horizontal padding here is 12 dp, narrower than the 20 dp used by the other dialogs.
            Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 20.dp)) {
                Image(painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(bottom = 12.dp)
                        .height(24.dp)
                        .width(24.dp)
                        .clickable { onDismiss() },
                    colorFilter = ColorFilter.tint(if (showBody) Color.White else Color.Black))
                // Box stacks its children at top-start, so the icon and text overlap unless
                // padded. The icon spans 12 to 36 dp from the left (12 dp padding plus 24 dp
                // width), and the text's 40 dp start padding leaves a 4 dp gap. TextAlign.Center
                // centers lines within the text's own width, to the right of the icon.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.red), RoundedCornerShape(2.dp)),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_dangerous_alert),
                        contentDescription = "icon",
                        modifier = Modifier
                            .padding(start = 12.dp, top = 8.dp, end = 8.dp, bottom = 12.dp)
                            .height(24.dp)
                            .width(24.dp),
                        tint = colorResource(id = R.color.white)
                    )
                    Text(
                        text = stringResource(id = R.string.failed_to_add_gmail_account),
                        modifier = Modifier.padding(start = 40.dp, top = 12.dp, end = 8.dp, bottom = 8.dp),
                        color = colorResource(id = R.color.white),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(600),
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(id = R.string.forgot_to_tick_checkbox),
                    style = titleTextStyle
                )
                Spacer(modifier = Modifier.height(35.dp))
                // Same access image as the intro dialog at the same size, but here the vertical
                // gaps come from the surrounding Spacers instead of padding on the image.
                Image(
                    painter = painterResource(id = AccessImageProvider.getAccessImageResId()),
                    contentDescription = null,
                    modifier = Modifier
                        .height(218.dp)
                        .width(280.dp)
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(id = R.string.need_permissions, AppBuildConfig.getProduct().appName),
                    style = subtitleTextStyle
                )
                Spacer(modifier = Modifier.height(30.dp))
                BottomCTAButton(text = R.string.try_again_button, onClick = {
                    tryAgainClicked()
                })
            }
        }
    })
}

/**
 * Authentication-failure dialog with its content centered horizontally. AddGmailAccountScreen
 * wires Try again to a retry tagged "popup_not_shown".
 */
@Composable
fun GmailAuthenticationFailed(
    showBody: Boolean = isSystemInDarkTheme(),
    onDismiss: () -> Unit,
    tryAgainClicked: () -> Unit
) {
    Dialog(onDismissRequest = { onDismiss() }, content = {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            color = colorResource(id = R.color.gmail_add_account_dialog_bg),
            elevation = 4.dp
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // align(Alignment.End) overrides the Column's CenterHorizontally for this icon
                // only, pinning it to the right.
                Image(painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 12.dp, bottom = 12.dp)
                        .height(24.dp)
                        .width(24.dp)
                        .clickable { onDismiss() },
                    colorFilter = ColorFilter.tint(if (showBody) Color.White else Color.Black))
                Image(
                    painter = painterResource(id = R.drawable.gmail_authentication_failed),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 12.dp)
                        .height(124.dp)
                        .width(162.dp)
                        .align(Alignment.CenterHorizontally)
                )
                // textAlign given beside style takes precedence over any alignment in the style,
                // so the title is centered here even though titleTextStyle sets none.
                Text(
                    text = stringResource(id = R.string.gmail_authentication_failed),
                    textAlign = TextAlign.Center,
                    style = titleTextStyle
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(id = R.string.gmail_authentication_failed_try_again),
                    textAlign = TextAlign.Center,
                    style = subtitleTextStyle
                )
                Spacer(modifier = Modifier.height(28.dp))
                BottomCTAButton(text = R.string.try_again_button, onClick = {
                    tryAgainClicked()
                })
            }
        }
    })
}

/**
 * A getter, not a stored value: colorResource works only during composition, so the TextStyle is
 * rebuilt on every read inside a composable and picks up the current resource color.
 * LineBreak.Heading breaks lines for headings, keeping wrapped title lines closer in length.
 */
private val titleTextStyle: TextStyle
    @Composable get() = TextStyle(
        color = colorResource(id = R.color.gmail_add_account_dialog_bg_title_text_color),
        fontSize = 24.sp,
        fontWeight = FontWeight(600),
        lineBreak = LineBreak.Heading
    )

/**
 * Same getter pattern as titleTextStyle, at body size 14 sp and weight 400.
 */
private val subtitleTextStyle: TextStyle
    @Composable get() = TextStyle(
        color = colorResource(id = R.color.gmail_add_account_dialog_bg_subtitle_text_color),
        fontSize = 14.sp,
        fontWeight = FontWeight(400)
    )

/**
 * Shared full-width call-to-action button. text is a string resource id resolved here. The
 * background is blue and the label white at 16 sp, weight 600. The wrapping lambda only forwards
 * the click.
 */
@Composable
private fun BottomCTAButton(@StringRes text: Int, onClick: () -> Unit) {
    // The shape and colors are rebuilt on each recomposition, since neither is wrapped in
    // remember.
    val buttonShape: Shape = RoundedCornerShape(5.dp)
    val buttonColor =
        ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.blue))
    Button(
        onClick = { onClick() },
        modifier = Modifier.fillMaxWidth(),
        shape = buttonShape,
        colors = buttonColor
    ) {
        Text(
            text = stringResource(id = text), style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(600)
            ),
            color = colorResource(id = R.color.white)
        )
    }
}
