/*
 * Draws a Material TextField with an optional error line beneath it, stacked in a Column that
 * takes the caller's modifier. The field's settings are passed straight through, and the field
 * fills the column's width. isError does two things: it puts the field into its error styling and
 * decides whether the error text is composed at all.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A text field with an error line: while [isError] is true, [errorMessage] shows under the field in the
 * theme's error colour.
 */
@Composable
fun ErrorTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorMessage: String = "",
    textStyle: TextStyle = LocalTextStyle.current,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    label: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    singleLine: Boolean = false,
) {
    // The caller's modifier goes on the Column, so size and padding given from outside wrap both
    // the field and the error line.
    Column(modifier = modifier) {
        // Fills the column's width, so the error line below lines up under the full field.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = textStyle,
            label = label,
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            colors = colors,
        )
        // When isError is false the Text is not composed, so no space is kept under the field.
        if (isError) {
            // Drawn in the theme's error colour at 12sp, inset 16dp from the start and 4dp below
            // the field.
            Text(
                text = errorMessage,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                color = MaterialTheme.colors.error,
                fontSize = 12.sp,
            )
        }
    }
}
