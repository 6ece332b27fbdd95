/*
 * Builds a Compose change-password screen from a scaffold with a back-arrow app bar and a
 * scrollable column of three password fields and a submit button. All field text, error messages
 * and button state come from ChangePasswordViewModel, and edits go straight back through its
 * update methods. Values and errors are passed to PasswordTextField as lambdas, so they are read
 * inside each field's own composition rather than in ChangePasswordContent. The keyboard Done
 * action on the last field and the button both call submit and then hide the soft keyboard. Each
 * field keeps its own show/hide toggle, which is saved across recreation.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import email.titan.app.R
import to.go.bratanix.account.changepassword.ChangePasswordViewModel

@Composable
fun ChangePasswordScreen(
    viewModel: ChangePasswordViewModel,
    onBackPress: () -> Unit
) {
    // The scaffold's padding values are passed down to the content so the column is laid out below
    // the top bar instead of under it.
    Scaffold(
        topBar = {
            ChangePasswordAppBar(
                onBackPress = onBackPress,
                titleRes = R.string.change_password
            )
        }
    ) { paddingValues ->
        ChangePasswordContent(
            viewModel = viewModel,
            modifier = Modifier.padding(paddingValues)
        )
    }
}

@Composable
private fun ChangePasswordAppBar(
    onBackPress: () -> Unit,
    @StringRes titleRes: Int
) {
    TopAppBar(
        title = { Text(text = stringResource(titleRes)) },
        navigationIcon = {
            IconButton(onClick = onBackPress) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        backgroundColor = MaterialTheme.colors.primaryVariant
    )
}

@Composable
private fun ChangePasswordContent(
    modifier: Modifier = Modifier,
    viewModel: ChangePasswordViewModel
) {
    // The controller can be null when no software keyboard is available, which is why every hide
    // call below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Padding is applied before verticalScroll, so the 30dp side margins stay fixed while the
    // content inside them scrolls.
    Column(
        modifier = modifier
            .padding(horizontal = 30.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(30.dp))

        // This field and the new-password field use ImeAction.Next, so pressing the keyboard
        // action moves focus on; their default empty onDone is never reached.
        PasswordTextField(
            modifier = fillWidthModifier,
            value = { viewModel.getCurrentPassword() },
            label = stringResource(R.string.current_password),
            error = { viewModel.getCurrentPasswordError() },
            imeAction = ImeAction.Next
        ) { viewModel.updateCurrentPassword(it) }

        // Focus gains and losses on the new-password field are reported to the view model, and its
        // label comes from a view model property rather than a fixed string resource.
        PasswordTextField(
            modifier = fillWidthModifier
                .padding(top = 18.dp)
                .onFocusChanged { viewModel.onNewPasswordFocusChanged(it.hasFocus) },
            value = { viewModel.getNewPassword() },
            label = viewModel.newPasswordLabel,
            error = { viewModel.getNewPasswordError() },
            imeAction = ImeAction.Next
        ) { viewModel.updateNewPassword(it) }

        // No imeAction is given, so the default Done applies, and this is the only field where the
        // keyboard action submits the form.
        PasswordTextField(
            modifier = fillWidthModifier
                .padding(top = 18.dp),
            value = { viewModel.getConfirmPassword() },
            label = stringResource(R.string.confirm_new_password),
            error = { viewModel.getConfirmPasswordError() },
            onDone = {
                viewModel.submit()
                keyboardController?.hide()
            }
        ) { viewModel.updateConfirmPassword(it) }

        // The button is disabled while a change is in progress, even if getSubmitEnabled().value
        // is true. The disabled background reuses secondaryVariant at reduced alpha, so the button
        // keeps its colour but looks faded.
        Button(
            onClick = {
                viewModel.submit()
                keyboardController?.hide()
            },
            modifier = fillWidthModifier
                .padding(top = 30.dp)
                .heightIn(min = 42.dp),
            enabled = !viewModel.isChangingPassword() && viewModel.getSubmitEnabled().value,
            shape = MaterialTheme.shapes.small.copy(all = ZeroCornerSize),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.secondaryVariant,
                disabledBackgroundColor = MaterialTheme.colors.secondaryVariant
                    .copy(alpha = ContentAlpha.disabled),
                disabledContentColor = MaterialTheme.colors.onSurface
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(
                text = when {
                    // Order matters here: if a retry is running while the failed flag is still
                    // set, the first branch wins and "changing password" is shown rather than "try
                    // again".
                    viewModel.isChangingPassword() -> stringResource(R.string.changing_password)
                    viewModel.hasChangePasswordFailed() -> stringResource(R.string.try_again)
                    else -> stringResource(R.string.change_password)
                }
            )
        }
        // Shown under the button after a failed attempt
        if (viewModel.hasChangePasswordFailed()) {
            Text(
                text = stringResource(R.string.could_not_change_password),
                modifier = fillWidthModifier.padding(top = 4.dp),
                color = MaterialTheme.colors.onBackground,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }

        // The trailing spacer adds 30dp of room after the last element at the bottom of the
        // scroll.
        Spacer(modifier = Modifier.height(30.dp))
    }
}

/**
 * Wraps ErrorTextField as a single-line password input with a visibility toggle. An empty string
 * from error means the field is not in an error state; any other string marks the field as in
 * error and is passed as the message.
 */
@Composable
private fun PasswordTextField(
    modifier: Modifier = Modifier,
    value: () -> String,
    label: String,
    error: () -> String = { "" },
    imeAction: ImeAction = ImeAction.Done,
    onDone: () -> Unit = {},
    onValueChange: (String) -> Unit
) {
    // Each field holds its own visibility flag. It starts hidden and is kept through configuration
    // changes by rememberSaveable.
    var passwordVisible by rememberSaveable {
        mutableStateOf(false)
    }
    // The value lambda is called once per composition, while error is called twice: once for
    // isError and once for errorMessage.
    val text = value()
    // While the flag is false, PasswordVisualTransformation masks the text. Tapping the trailing
    // icon flips the flag, which swaps both the transformation and the icon and description pair
    // on the next composition.
    ErrorTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier,
        isError = error().isNotEmpty(),
        errorMessage = error(),
        textStyle = LocalTextStyle.current.copy(fontSize = 16.sp),
        visualTransformation = if (passwordVisible)
            VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Password,
            imeAction = imeAction
        ),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            cursorColor = MaterialTheme.colors.secondaryVariant,
            focusedIndicatorColor = MaterialTheme.colors.secondaryVariant,
            focusedLabelColor = MaterialTheme.colors.secondaryVariant
        ),
        label = { Text(text = label) },
        trailingIcon = {
            val (icon, description) = if (passwordVisible)
                painterResource(R.drawable.ic_hide_password) to "Hide Password"
            else
                painterResource(R.drawable.ic_show_password) to "Show Password"
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                Icon(
                    painter = icon,
                    contentDescription = description
                )
            }
        },
        singleLine = true
    )
}

/**
 * Shared full-width base modifier. Each caller chains padding or focus handlers onto it, which
 * builds a new modifier and leaves this one unchanged.
 */
val fillWidthModifier = Modifier
    .fillMaxWidth()
