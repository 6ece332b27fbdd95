/*
 * Builds the prompt-and-result screen in Compose, with its top bar, usage banner, four dialogs and
 * small button and text helpers. SmartWriteScreen reads prompt, tone, length, result, loading,
 * timer and quota state from SmartWriteViewModel and writes prompt, tone and length back. Dialog
 * visibility and the prompt's expanded or collapsed mode live in rememberSaveable flags local to
 * the screen. A typical path: the user types, Generate calls generate(), the loading banner
 * replaces the buttons until loadingState clears, then the result appears with Regenerate and
 * Insert, and Insert hands subject and body to the caller. The dialogs report back only through
 * callbacks, and the screen decides what to write into the view model.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import email.titan.app.R
import to.go.bratanix.SmartWriteViewModel

/**
 * Composes the whole screen from view-model state. onDismiss is called in three cases: the consent
 * dialog is refused, the close dialog is confirmed, or the screen is closed with no result yet.
 * onInsertClick receives viewModel.subject and viewModel.body, in that order.
 */
@Composable
fun SmartWriteScreen(
    viewModel: SmartWriteViewModel,
    onInsertClick: (String, String) -> Unit,
    onClickCappingBanner: () -> Unit,
    onDismiss: () -> Unit,
    onTermsOfUseClicked: () -> Unit
) {
    // The State holder is kept rather than its value; hasSuggestion and the close-dialog check
    // both read suggestion.value from it.
    val suggestion = viewModel.resultState
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both flags survive configuration changes. The toolbar sets them, and the examples and
        // close flows below reset them.
        var showExamples by rememberSaveable { mutableStateOf(false) }
        var showCloseDialog by rememberSaveable { mutableStateOf(false) }

        AddToolbar(
            navigationIconClick = { showCloseDialog = true },
            seeExamplesIconClick = { showExamples = true }
        )
        // The usage banner appears only when the view model has a generation limit. highlight is
        // the inverse of nearLimitState, so being near the limit switches the card to its other
        // background.
        if (viewModel.generationLimit != null) {
            SuggestionsCappingBanner(
                viewModel.progressCount.intValue,
                onClickCappingBanner,
                !viewModel.nearLimitState.value
            )
        }

        // weight(1f, fill = false) gives the scrolling body the remaining height without forcing
        // it to fill that space, so the toolbar and banner above stay in place while only this
        // column scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.smart_write_background_color))
                .verticalScroll(rememberScrollState())
                .weight(1f, fill = false),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            var showStyleDialog by rememberSaveable { mutableStateOf(false) }
            // Seeded once from isEnabled. As a saved flag it is not re-read when isEnabled changes
            // later, so only the consent callbacks below change it.
            var showConsentDialog by rememberSaveable { mutableStateOf(!viewModel.isEnabled) }
            val prompt = viewModel.promptState.value
            // Expanded mode (150 dp field, style and Generate buttons) starts on typing, clicking
            // or gaining focus. Only Generate and Regenerate set it back to collapsed, which
            // reveals Regenerate and the exhausted notice.
            var isPromptExpanded by rememberSaveable { mutableStateOf(false) }
            val keyboardController = LocalSoftwareKeyboardController.current
            // The prompt is limited to 75 words; a running time limit is shown as an error as well
            val showLimitError =
                prompt.trim().split(" ").size > 75 || viewModel.retryTimer.longValue != 0L
            val hasSuggestion = suggestion.value.isNotEmpty()
            // Holds the prompt that produced the current result, so Regenerate can restore it even
            // after the field has been edited.
            var lastPrompt by rememberSaveable { mutableStateOf("") }
            val focusRequester = remember { FocusRequester() }
            val focusManager = LocalFocusManager.current
            // Both are null until a style is applied. When both are null the style button shows
            // the writing_style label in the default tint; anything else shows edit_style in blue.
            val tone = viewModel.responseState.value
            val length = viewModel.optionState.value

            // Every edit writes straight to promptState and forces expanded mode. The indicator
            // uses the error color while showLimitError holds.
            TextField(
                value = prompt,
                onValueChange = {
                    isPromptExpanded = true
                    viewModel.promptState.value = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 16.dp)
                    .height(if (isPromptExpanded) 150.dp else 54.dp)
                    .clickable { isPromptExpanded = true }
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // Gaining focus expands the field; losing focus never collapses it.
                        if (it.isFocused) {
                            isPromptExpanded = true
                        }
                    },
                placeholder = { Text(text = "Type your prompt here") },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = colorResource(id = R.color.beta_dark_theme_color),
                    backgroundColor = colorResource(
                        id = if (isSystemInDarkTheme()) R.color.smart_write_background_color
                        else if (!isPromptExpanded) R.color.white_smoke
                        else R.color.white
                    ),
                    focusedIndicatorColor = if (showLimitError) MaterialTheme.colors.error
                    else colorResource(id = R.color.blue),
                    unfocusedIndicatorColor = Color.Transparent
                )
            )

            // Words are counted by splitting the trimmed prompt on single spaces, so "write a
            // note" gives 3 and the notice appears from the 76th piece on. The LaunchedEffect
            // keyed on Unit calls onPromptLimitExceeded once each time this branch enters
            // composition, not on every keystroke past the limit.
            if (prompt.trim().split(" ").size > 75) {
                LaunchedEffect(Unit) {
                    viewModel.onPromptLimitExceeded()
                }
                // The 75 is passed as the format argument of the string resource.
                Text(
                    text = stringResource(id = R.string.smart_write_prompt_limit_exceeded, 75),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                    style = TextStyle(color = MaterialTheme.colors.error)
                )
            }

            if (viewModel.retryTimer.longValue != 0L) {
                // Integer division truncates. For example, 1,200,000 gives 20, which fails the
                // first branch and picks the 30 text, while 900,000 gives 15 and picks the 15
                // text.
                val minutesLeft = viewModel.retryTimer.longValue / 60000
                // Branches are tested in order, so each one covers only the range above the
                // previous bound. Anything over 60 falls through to the few-hours text.
                val durationLeft = when {
                    minutesLeft <= 15L -> stringResource(id = R.string.duration_left_mins, 15)
                    minutesLeft <= 30L -> stringResource(id = R.string.duration_left_mins, 30)
                    minutesLeft <= 60L -> stringResource(id = R.string.duration_left_an_hour)
                    else -> stringResource(id = R.string.duration_left_few_hours)
                }
                // durationLeft is the format argument of the limit message.
                Text(
                    text = stringResource(id = R.string.smart_write_daily_limit_exceeded, durationLeft),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                    style = TextStyle(color = MaterialTheme.colors.error)
                )
            }

            // All four conditions must hold: not loading, a result on screen, zero remaining
            // generations and collapsed mode. The notice therefore hides while the user edits a
            // new prompt.
            if (!viewModel.loadingState.value && hasSuggestion &&
                viewModel.remainingGenerations.intValue == 0 && !isPromptExpanded
            ) {
                // Runs once per entry of this branch, so it fires again if the prompt is expanded
                // and then collapsed back while the conditions still hold.
                LaunchedEffect(Unit) {
                    viewModel.onRegenerationsExhausted()
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .background(colorResource(id = R.color.smart_write_regenerate_exhausted_bg)),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_info_suggestion),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 12.dp, top = 16.dp, end = 4.dp)
                            .height(24.dp)
                            .width(24.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.not_happy_with_suggestion),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp, end = 8.dp, bottom = 16.dp)
                            .padding(8.dp),
                        style = TextStyle(color = colorResource(id = R.color.beta_dark_theme_color))
                    )
                }
            }

            // While loading, the banner replaces both button rows and the result text.
            if (viewModel.loadingState.value) {
                SmartWriteLoadingBanner()
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // In collapsed mode this row stays empty; the style and Generate buttons exist
                    // only while expanded.
                    if (isPromptExpanded) {
                        LeftButtonClick(
                            true,
                            Modifier
                                .padding(start = 4.dp, end = 16.dp, bottom = 16.dp)
                                .height(44.dp),
                            stringResource(
                                id = if (tone == null && length == null) R.string.writing_style
                                else R.string.edit_style
                            ),
                            R.drawable.ic_writing_style,
                            if (tone == null && length == null) null else colorResource(id = R.color.blue),
                            onButtonClick = { showStyleDialog = true }
                        )
                        // The isNotEmpty check is needed because splitting an empty string still
                        // yields one element. For example, "   " trims to "" with size 1, which
                        // would otherwise pass the word limit.
                        val canGenerate = prompt.trim().isNotEmpty() && prompt.trim().split(" ").size <= 75
                        // A disabled button gets the disabled color resource, while null lets
                        // RightButtonClick fall back to blue.
                        RightButtonClick(
                            canGenerate,
                            Modifier
                                .padding(end = 16.dp, bottom = 16.dp)
                                .width(140.dp)
                                .height(44.dp),
                            stringResource(id = R.string.generate),
                            if (!canGenerate) R.color.smart_write_generate_disabled_button_color else null,
                            onButtonClick = {
                                keyboardController?.hide()
                                if (!NetworkChecker.isConnected(viewModel.context)) {
                                    // With no connection the click stops after hiding the
                                    // keyboard, so the prompt stays expanded and lastPrompt is
                                    // unchanged. Otherwise the field collapses before generate(),
                                    // so the result controls show once loading ends. lastPrompt is
                                    // then set to the prompt that was sent.
                                    return@RightButtonClick
                                }
                                isPromptExpanded = false
                                focusManager.clearFocus()
                                viewModel.generate()
                                lastPrompt = prompt
                            }
                        )
                    }
                }

                // SelectionContainer lets the user select and copy the result text.
                if (hasSuggestion) {
                    SelectionContainer {
                        Text(
                            text = suggestion.value,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                                .background(colorResource(id = R.color.smart_write_content_bg))
                                .padding(16.dp),
                            style = TextStyle(color = colorResource(id = R.color.beta_dark_theme_color))
                        )
                    }
                }

                // When collapsed, SpaceBetween puts Regenerate on the left and Insert on the
                // right. When expanded, End keeps Insert alone on the right.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = if (!isPromptExpanded) Arrangement.SpaceBetween else Arrangement.End
                ) {
                    if (hasSuggestion) {
                        if (!isPromptExpanded) {
                            // At zero remaining generations the button is disabled and drawn at
                            // 0.3 alpha.
                            val canRegenerate = viewModel.remainingGenerations.intValue > 0
                            LeftButtonClick(
                                canRegenerate,
                                Modifier
                                    .padding(start = 4.dp, end = 16.dp)
                                    .alpha(if (canRegenerate) 1.0f else 0.3f)
                                    .height(44.dp),
                                stringResource(id = R.string.regenerate),
                                R.drawable.ic_regenerate,
                                null,
                                onButtonClick = {
                                    keyboardController?.hide()
                                    if (!NetworkChecker.isConnected(viewModel.context)) {
                                        // When offline, the click only hides the keyboard.
                                        // Otherwise lastPrompt is copied back into promptState
                                        // before generate(true), so an edited but unsubmitted
                                        // prompt is replaced by the one that made the current
                                        // result.
                                        return@LeftButtonClick
                                    }
                                    viewModel.promptState.value = lastPrompt
                                    viewModel.trackPromptSubmitted(lastPrompt)
                                    isPromptExpanded = false
                                    focusManager.clearFocus()
                                    viewModel.generate(true)
                                }
                            )
                        }
                        // Insert is always enabled while a result exists. It passes the view
                        // model's subject and body to the caller, not the displayed text.
                        RightButtonClick(
                            true,
                            Modifier
                                .padding(end = 16.dp)
                                .width(140.dp)
                                .height(44.dp),
                            stringResource(id = R.string.insert),
                            onButtonClick = {
                                keyboardController?.hide()
                                onInsertClick(viewModel.subject, viewModel.body)
                            }
                        )
                    }
                }
            }

            // onLearnMoreClicked runs once each time the examples dialog opens.
            if (showExamples) {
                LaunchedEffect(Unit) {
                    viewModel.onLearnMoreClicked()
                }
                // A picked example replaces the prompt and is reported to the view model. A null
                // (from Close or an outside tap) only closes. The field's mode is left as it was.
                SeeExamples { example ->
                    if (example != null) {
                        viewModel.promptState.value = example
                        viewModel.onExampleSelected(example)
                    }
                    showExamples = false
                }
            }

            // Apply writes the picked values. Cancel and outside taps pass back the current
            // values, so the same writes leave the state unchanged, and the dialog is hidden in
            // every case.
            if (showStyleDialog) {
                SetWritingStyle(length, tone) { newLength, newTone ->
                    viewModel.optionState.value = newLength
                    viewModel.responseState.value = newTone
                    showStyleDialog = false
                }
            }

            // showPaywall runs once each time the consent dialog enters composition, including the
            // first composition when isEnabled is false.
            if (showConsentDialog) {
                LaunchedEffect(Unit) {
                    viewModel.showPaywall()
                }
                // The consent text from buildConsentText is converted so its clickable range can
                // be detected. Accepting hides the dialog and calls subscribeToConsent. Refusing
                // leaves showConsentDialog true and calls onDismiss.
                TitanAIConsentDialog(
                    spannableStringToAnnotatedString(viewModel.buildConsentText()),
                    onDismiss = { accepted ->
                        viewModel.trackConsentChoice(accepted)
                        showConsentDialog = !accepted
                        if (accepted) {
                            viewModel.subscribeToConsent()
                        } else {
                            onDismiss()
                        }
                    },
                    onTermsOfUseClicked = onTermsOfUseClicked
                )
            }

            // With a result on screen, closing must be confirmed. Continue editing or an outside
            // tap only hides the dialog.
            if (showCloseDialog) {
                keyboardController?.hide()
                if (suggestion.value.isNotEmpty()) {
                    CloseSmartWriteDialog { shouldClose ->
                        if (shouldClose) {
                            onDismiss()
                        }
                        showCloseDialog = false
                    }
                } else {
                    // Nothing generated yet, so close without asking
                    LaunchedEffect(Unit) {
                        onDismiss()
                    }
                }
            }
        }
    }
}

/**
 * Draws a full-width rounded box with a two-color linear gradient behind the generating text. It
 * holds no state and takes no input.
 */
@Composable
fun SmartWriteLoadingBanner() {
    Box(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        colorResource(id = R.color.smart_write_generating_bg_start_color),
                        colorResource(id = R.color.smart_write_generating_bg_end_color)
                    )
                ),
                shape = RoundedCornerShape(size = 4.dp)
            )
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.generating),
            style = TextStyle(
                color = colorResource(id = R.color.beta_dark_theme_color),
                fontSize = 16.sp,
                fontWeight = FontWeight(400)
            ),
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Lets the user pick one tone and one length. Picks live in saved local state seeded from the
 * passed values, so nothing reaches the caller until onApply. Apply sends the picks, while Cancel
 * and dismissal send the original length and tone.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SetWritingStyle(length: WritingLength?, tone: Tone?, onApply: (WritingLength?, Tone?) -> Unit) {
    val lengths = listOf(WritingLength.SHORT, WritingLength.LONG)
    // Seeded only on first composition. A null value means no chip in that row is selected.
    var selectedLength by rememberSaveable { mutableStateOf(length) }

    val tones = listOf(Tone.PROFESSIONAL, Tone.CASUAL, Tone.FRIENDLY)
    var selectedTone by rememberSaveable { mutableStateOf(tone) }

    // These are composable lambdas because stringResource can only be called during composition.
    // Each when is used as an expression, so it must cover every enum constant.
    val labelForTone = @Composable { t: Tone ->
        when (t) {
            Tone.PROFESSIONAL -> stringResource(id = R.string.professional_tone)
            Tone.CASUAL -> stringResource(id = R.string.casual_tone)
            Tone.FRIENDLY -> stringResource(id = R.string.friendly_tone)
        }
    }

    val labelForLength = @Composable { l: WritingLength ->
        when (l) {
            WritingLength.SHORT -> stringResource(R.string.short_length)
            WritingLength.LONG -> stringResource(R.string.long_length)
        }
    }

    // Tapping outside acts like Cancel.
    Dialog(onDismissRequest = { onApply(length, tone) }) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.smart_write_dialog_bg),
            elevation = 4.dp
        ) {
            Column(modifier = Modifier.padding(24.dp)) {
                //tone
                Text(
                    text = "Tone",
                    color = Color.White,
                    fontSize = 16.sp,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                Row(
                    modifier = Modifier.padding(bottom = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Clicking a chip only sets the selection, and clicking the selected one again
                    // keeps it. Once chosen, a tone cannot be cleared back to null here.
                    for (t in tones) {
                        val isSelected = selectedTone == t
                        FilterChip(
                            selected = isSelected,
                            onClick = { selectedTone = t },
                            colors = ChipDefaults.filterChipColors(
                                backgroundColor = Color(0xFF2b2b2b),
                                contentColor = Color.White,
                                selectedBackgroundColor = Color(0xFF3A4DE4),
                                selectedContentColor = Color.White
                            ),
                            border = BorderStroke(width = 1.dp, color = Color.LightGray)
                        ) {
                            Icon(Icons.Default.Check, contentDescription = "Selected Tone")
                            Text(
                                text = labelForTone(t),
                                color = Color.White
                            )
                        }
                    }
                }

                //Length
                Text(text = stringResource(R.string.ls_sw), color = Color.White, fontSize = 16.sp)
                Spacer(Modifier.height(8.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier.padding(bottom = 24.dp)
                ) {
                    // Uses the same single-choice chip pattern as the tone row, with the same rule
                    // that a pick cannot be cleared.
                    for (l in lengths) {
                        val isSelected = selectedLength == l
                        FilterChip(
                            selected = isSelected,
                            onClick = { selectedLength = l },
                            colors = ChipDefaults.filterChipColors(
                                backgroundColor = Color(0xFF2b2b2b),
                                contentColor = Color.White,
                                selectedBackgroundColor = Color(0xFF3A4DE4),
                                selectedContentColor = Color.White
                            ),
                            border = BorderStroke(width = 1.dp, color = Color.LightGray)
                        ) {
                            Icon(Icons.Default.Check, contentDescription = "Selected Length")
                            Text(text = labelForLength(l), color = Color.White)
                        }
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Cancel returns the values passed in and discards the chip picks.
                    OutlinedButton(
                        onClick = { onApply(length, tone) },
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
                        border = BorderStroke(1.dp, Color.White),
                        shape = RoundedCornerShape(4.dp),
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(text = "Cancel", color = Color.White)
                    }
                    Button(
                        onClick = { onApply(selectedLength, selectedTone) },
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.blue)),
                        shape = RoundedCornerShape(4.dp),
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(text = "Apply", color = Color.White)
                    }
                }
            }
        }
    }
}

/**
 * Shows five example prompts from string resources in a dialog. A card tap passes that example to
 * onSelect, and Close or an outside tap passes null. The dialog never hides itself, so the caller
 * must clear its flag in both cases.
 */
@Composable
private fun SeeExamples(onSelect: (String?) -> Unit) {
    val examplesText = listOf(
        stringResource(id = R.string.smart_write_example_option_one),
        stringResource(id = R.string.smart_write_example_option_two),
        stringResource(id = R.string.smart_write_example_option_three),
        stringResource(id = R.string.smart_write_example_option_four),
        stringResource(id = R.string.smart_write_example_option_five)
    )

    Dialog(onDismissRequest = { onSelect(null) }) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.smart_write_dialog_bg),
            elevation = 4.dp
        ) {
            Column(modifier = Modifier.padding(20.dp)) {

                // ── Title ──────────────────────────────────────────────
                Text(
                    text = "See examples",
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.White,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )

                Text(
                    text = stringResource(R.string.click_on_any_prompt_below_to_copy),
                    color = Color.White,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )

                Spacer(modifier = Modifier.height(10.dp))

                // ── Example cards ──────────────────────────────────────
                examplesText.forEach { example ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp)
                            .clickable { onSelect(example) },
                        backgroundColor = Color.Transparent,
                        shape = RoundedCornerShape(8.dp),
                        border = BorderStroke(
                            1.dp,
                            Color.LightGray
                        )
                    ) {
                        Text(
                            text = example,
                            modifier = Modifier.padding(vertical = 12.dp, horizontal = 10.dp),
                            color = Color.White
                        )
                    }
                }

                Spacer(Modifier.height(8.dp))

                Button(
                    onClick = { onSelect(null) },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.blue)
                    ),
                    shape = RoundedCornerShape(5.dp),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(150.dp)
                        .height(40.dp)
                ) {
                    Text("Close", color = Color.White)
                }

            }
        }
    }
}

/**
 * Top bar whose back arrow and info icon only forward their clicks. The screen wires them to the
 * close flow and the examples dialog.
 */
@Composable
fun AddToolbar(
    navigationIconClick: () -> Unit,
    seeExamplesIconClick: () -> Unit
) {
    TopAppBar(
        title = {
            Text("Smart Write")
        },
        navigationIcon = {
            IconButton(onClick = navigationIconClick) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null
                )
            }
        },
        actions = {
            IconButton(onClick = seeExamplesIconClick) {
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = null
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface
    )
}

/**
 * Asks the user to confirm closing. Close passes true, while Continue editing and outside taps
 * pass false. The caller is the one that stops showing the dialog.
 */
@Composable
fun CloseSmartWriteDialog(onDismiss: (Boolean) -> Unit) {
    Dialog(onDismissRequest = { onDismiss.invoke(false) }) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.smart_write_dialog_bg),
            elevation = 4.dp
        ) {

            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {

                Text(
                    text = "Close Smart Write? The generated text will be lost.",
                    fontSize = 16.sp,
                    color = Color.White,
                    modifier = Modifier.fillMaxWidth()
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    OutlinedButton(
                        onClick = { onDismiss(true) },
                        modifier = Modifier
                            .weight(1f)
                            .height(46.dp),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
                        border = BorderStroke(1.dp, Color.White),
                        shape = RoundedCornerShape(4.dp)
                    ) {
                        Text(text = "Close", fontSize = 16.sp, color = Color.White)
                    }

                    // Primary (blue) action
                    Button(
                        onClick = { onDismiss(false) },
                        modifier = Modifier
                            .weight(1f)
                            .height(46.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.blue)
                        ),
                        shape = RoundedCornerShape(4.dp)
                    ) {
                        Text(text = "Continue editing", fontSize = 16.sp, color = Color.White)
                    }
                }
            }
        }
    }
}

/**
 * Converts a CharSequence so the consent text can be drawn by ClickableText. Plain sequences
 * become unstyled text. For Spanned input the full text is appended first, so every span's start
 * and end map to the same offsets in the result.
 */
@Composable
private fun spannableStringToAnnotatedString(sequence: CharSequence): AnnotatedString {
    return if (sequence is Spanned) {
        val ann = buildAnnotatedString {
            append(sequence.toString())

            var linkStart = 0
            var linkEnd = 0
            val spanned = sequence
            // Asking for Any::class.java returns every span over the whole text, whatever its
            // type.
            for (span in spanned.getSpans(0, sequence.length, Any::class.java)) {
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)

                // Normal and bold StyleSpans map to font weights, and other StyleSpan styles such
                // as italic add nothing. Span types not listed add an empty SpanStyle, which
                // changes nothing visible.
                when (span) {
                    is StyleSpan -> when (span.style) {
                        Typeface.NORMAL -> addStyle(
                            SpanStyle(fontWeight = FontWeight.Normal),
                            start,
                            end
                        )

                        Typeface.BOLD -> addStyle(
                            SpanStyle(fontWeight = FontWeight.Bold),
                            start,
                            end
                        )
                    }

                    is ClickableSpan -> {
                        // Clickable ranges are drawn in blue and underlined.
                        addStyle(
                            SpanStyle(
                                color = colorResource(
                                    id = R.color.blue
                                )
                            ), start, end
                        )
                        addStyle(
                            SpanStyle(textDecoration = androidx.compose.ui.text.style.TextDecoration.Underline),
                            start,
                            end
                        )
                        // Each clickable span overwrites these, so they end up holding the last
                        // one in getSpans order; with no clickable span they stay 0 and 0. The
                        // "link" tag added below is what the consent dialog's click handler looks
                        // up.
                        linkStart = start
                        linkEnd = end
                    }

                    else -> addStyle(SpanStyle(), start, end)
                }
            }
            // Marks the range of the last clickable span
            addStringAnnotation(
                tag = "link",
                annotation = "link",
                start = linkStart,
                end = linkEnd
            )
        }
        ann
    } else {
        AnnotatedString(sequence.toString())
    }
}

/**
 * Maps each length to its label string id. The when is exhaustive, so a new constant must be added
 * here.
 */
fun getLengthLabel(length: WritingLength): Int {
    return when (length) {
        WritingLength.LONG -> R.string.long_length
        WritingLength.SHORT -> R.string.short_length
    }
}

/**
 * Uses the same mapping as the tone labels in the style dialog, but returns resource ids and needs
 * no composition.
 */
fun getToneLabel(tone: Tone): Int {
    return when (tone) {
        Tone.PROFESSIONAL -> R.string.professional_tone
        Tone.CASUAL -> R.string.casual_tone
        Tone.FRIENDLY -> R.string.friendly_tone
    }
}

/**
 * Builds the banner text from two resource strings. The count message, formatted with
 * suggestionsLeft (for example 3), comes first in the upgrade text color plus a trailing space,
 * followed by the upgrade word in blue. No click annotation is added; the surrounding Card takes
 * the tap.
 */
@Composable
fun getSuggestionsLeftText(
    suggestionsLeft: Int
): AnnotatedString {
    val normalText = stringResource(
        id = R.string.smart_write_suggestions_left,
        suggestionsLeft
    )
    val clickableText = stringResource(id = R.string.smart_write_upgrade)

    return buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = colorResource(
                    id = R.color.template_upgrade_text_color
                )
            )
        ) {
            append("$normalText ")
        }

        withStyle(
            SpanStyle(
                color = colorResource(id = R.color.blue)
            )
        ) {
            append(clickableText)
        }
    }
}

/**
 * Clickable card showing the remaining suggestions. highlight picks one of two backgrounds, and
 * isDarkTheme, which defaults to the system setting, picks which upgrade icon is drawn.
 */
@Composable
fun SuggestionsCappingBanner(
    suggestionsLeft: Int,
    onClick: () -> Unit,
    highlight: Boolean,
    isDarkTheme: Boolean = isSystemInDarkTheme()
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        backgroundColor = colorResource(
            id = if (highlight) R.color.smart_write_background_color
            else R.color.smart_write_suggestions_bg_color_90_per
        )
    ) {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    id = if (isDarkTheme) {
                        R.drawable.ic_upgrade
                    } else {
                        R.drawable.ic_upgrade_template
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .fillMaxWidth()
                    .fillMaxHeight()
            )
            Text(
                text = getSuggestionsLeftText(suggestionsLeft),
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Text button with an icon and a label. showButton sets enabled rather than visibility, and a null
 * iconTint makes both the icon and the text use beta_dark_theme_color.
 */
@Composable
fun LeftButtonClick(
    showButton: Boolean,
    modifier: Modifier,
    buttonText: String,
    iconRes: Int,
    iconTint: Color?,
    onButtonClick: () -> Unit
) {
    TextButton(
        onClick = { onButtonClick() },
        modifier = modifier,
        enabled = showButton,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "icon",
            tint = iconTint ?: colorResource(id = R.color.beta_dark_theme_color)
        )
        Text(
            text = buttonText,
            color = iconTint ?: colorResource(id = R.color.beta_dark_theme_color),
            fontSize = 16.sp
        )
    }
}

/**
 * Filled button with a white label. showButton sets enabled, and buttonBgColor is a color resource
 * id that falls back to blue when null.
 */
@Composable
fun RightButtonClick(
    showButton: Boolean,
    modifier: Modifier,
    buttonText: String,
    buttonBgColor: Int? = null,
    onButtonClick: () -> Unit
) {
    Button(
        onClick = { onButtonClick() },
        modifier = modifier,
        enabled = showButton,
        shape = RoundedCornerShape(5.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(
                id = buttonBgColor ?: R.color.blue
            )
        ),
    ) {
        Text(buttonText, color = Color.White, fontSize = 16.sp)
    }
}

/**
 * Consent dialog where Accept passes true and Close or an outside tap passes false. Only a tap at
 * an offset carrying a "link" annotation calls onTermsOfUseClicked; taps elsewhere in the text do
 * nothing.
 */
@Composable
fun TitanAIConsentDialog(
    titanAIConsentText: AnnotatedString,
    onDismiss: (Boolean) -> Unit,
    onTermsOfUseClicked: () -> Unit
) {
    Dialog(onDismissRequest = { onDismiss.invoke(false) }) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(
                id = R.color.smart_write_dialog_bg
            ),
            elevation = 4.dp
        ) {

            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {

                ClickableText(
                    text = titanAIConsentText,
                    style = TextStyle(fontSize = 16.sp, color = Color.White),
                    onClick = { offset ->
                        if (titanAIConsentText.getStringAnnotations(tag = "link", start = offset, end = offset)
                                .isNotEmpty()
                        ) {
                            onTermsOfUseClicked()
                        }
                    }
                )

                Spacer(Modifier.height(8.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Secondary outlined button (close / cancel)
                    OutlinedButton(
                        onClick = { onDismiss(false) },
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = Color.White
                        ),
                        border = BorderStroke(1.dp, Color.White),
                        shape = RoundedCornerShape(4.dp)
                    ) {
                        Text(text = "Close", fontSize = 16.sp, color = Color.White)
                    }

                    // Primary (blue) action
                    Button(
                        onClick = { onDismiss(true) },
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.blue)
                        ),
                        shape = RoundedCornerShape(4.dp)
                    ) {
                        Text(text = "Accept", fontSize = 16.sp, color = Color.White)
                    }
                }
            }
        }
    }
}
