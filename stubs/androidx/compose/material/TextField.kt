// Stand-in for androidx.compose.material.TextField and TextFieldDefaults: an EditText whose typed text goes to
// onValueChange and which shows the value of each composition; the label, placeholder and icons are composed around
// it, the label as the field's label (View.labelFor). Keyboard options and actions become the EditText's input type,
// IME action and editor-action callbacks.
package androidx.compose.material

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.ViewNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

class TextFieldColors internal constructor(internal val textColor: Color, internal val backgroundColor: Color)

object TextFieldDefaults {
    @Composable
    fun textFieldColors(
        textColor: Color = LocalContentColor.current,
        backgroundColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
        cursorColor: Color = MaterialTheme.colors.primary,
        focusedIndicatorColor: Color = MaterialTheme.colors.primary,
        unfocusedIndicatorColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.42f),
        focusedLabelColor: Color = MaterialTheme.colors.primary,
    ): TextFieldColors = TextFieldColors(textColor, backgroundColor)
}

@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
) {
    val style = textStyle.copy(color = colors.textColor.takeOrElse { textStyle.color })
    // The label names the field, as it does in Compose's semantics: its view is the field's label (labelFor).
    val fieldId = remember { View.generateViewId() }
    Column(modifier.background(colors.backgroundColor)) {
        if (label != null) ViewNode(::FrameLayout, update = { set(fieldId) { labelFor = it } }) { label() }
        if (placeholder != null && value.isEmpty()) placeholder()
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Only textStyle's colour and font size reach the EditText, and isError changes
            // nothing, unlike Compose's TextField, which applies the whole style and shows error
            // colours.
            ViewNode(::ComposeEditText, Modifier.weight(1f), update = {
                set(fieldId) { id = it }
                set(onValueChange) { this.onValueChange = it }
                set(keyboardActions) { actions = it }
                set(InputSettings(keyboardOptions, visualTransformation, singleLine, maxLines)) { applyInput(it) }
                set(style) { s ->
                    if (s.color.isSpecified) setTextColor(s.color.argb)
                    if (s.fontSize.isSpecified) setTextSize(TypedValue.COMPLEX_UNIT_SP, s.fontSize.value)
                }
                set(enabled) { isEnabled = it }
                set(value) { showValue(it) }
            })
            trailingIcon?.invoke()
        }
    }
}

private data class InputSettings(
    val options: KeyboardOptions,
    val transformation: VisualTransformation,
    val singleLine: Boolean,
    val maxLines: Int,
)

private class ComposeEditText(context: Context) : EditText(context) {
    var onValueChange: (String) -> Unit = {}
    var actions = KeyboardActions()
    private var showing = false

    /** The value the composition last showed; like Compose, onValueChange hears only of other values. */
    private var value = ""

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (!showing && s.toString() != value) onValueChange(s.toString())
            }
        })
        // Only onDone runs, on the Done action; Compose's TextField runs the callback matching
        // each IME action, such as Go, Search or Send.
        setOnEditorActionListener { _, actionId, _ ->
            val action = actions.onDone.takeIf { actionId == EditorInfo.IME_ACTION_DONE }
            action?.invoke()
            action != null
        }
    }

    /** Shows [value] unless it is already shown (typing keeps its cursor). */
    fun showValue(value: String) {
        this.value = value
        if (text.toString() == value) return
        showing = true
        setText(value)
        setSelection(value.length)
        showing = false
    }

    fun applyInput(settings: InputSettings) {
        // Any transformation other than PasswordVisualTransformation is ignored and the text shows
        // as typed, whereas Compose applies it.
        val masked = settings.transformation is PasswordVisualTransformation
        var type = settings.options.keyboardType.inputType
        if (type and InputType.TYPE_MASK_VARIATION == InputType.TYPE_TEXT_VARIATION_PASSWORD && !masked) {
            type = type and InputType.TYPE_MASK_VARIATION.inv() or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
        if (!settings.singleLine) type = type or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        inputType = type
        transformationMethod = if (masked) PasswordTransformationMethod.getInstance() else null
        val ime = settings.options.imeAction
        imeOptions = if (ime == ImeAction.Default && settings.singleLine) EditorInfo.IME_ACTION_DONE else ime.editorAction
        if (settings.singleLine) setSingleLine(true) else maxLines = settings.maxLines
    }
}
