// Stand-in for androidx.compose.ui.text.input (ImeAction, KeyboardType, VisualTransformation), the members the app calls.
// TextField turns them into the EditText's imeOptions, inputType and transformation method.
package androidx.compose.ui.text.input

import android.text.InputType
import android.view.inputmethod.EditorInfo

@JvmInline
value class ImeAction internal constructor(internal val editorAction: Int) {
    companion object {
        val Default = ImeAction(EditorInfo.IME_ACTION_UNSPECIFIED)
        val None = ImeAction(EditorInfo.IME_ACTION_NONE)
        val Go = ImeAction(EditorInfo.IME_ACTION_GO)
        val Search = ImeAction(EditorInfo.IME_ACTION_SEARCH)
        val Send = ImeAction(EditorInfo.IME_ACTION_SEND)
        val Previous = ImeAction(EditorInfo.IME_ACTION_PREVIOUS)
        val Next = ImeAction(EditorInfo.IME_ACTION_NEXT)
        val Done = ImeAction(EditorInfo.IME_ACTION_DONE)
    }
}

@JvmInline
value class KeyboardType internal constructor(internal val inputType: Int) {
    companion object {
        val Text = KeyboardType(InputType.TYPE_CLASS_TEXT)
        val Ascii = KeyboardType(InputType.TYPE_CLASS_TEXT)
        val Number = KeyboardType(InputType.TYPE_CLASS_NUMBER)
        val Phone = KeyboardType(InputType.TYPE_CLASS_PHONE)
        val Uri = KeyboardType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI)
        val Email = KeyboardType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        val Password = KeyboardType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        val NumberPassword = KeyboardType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        val Decimal = KeyboardType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
    }
}

/** How a text field shows its value; only "as is" and "masked" are used. */
interface VisualTransformation {
    companion object {
        val None: VisualTransformation = object : VisualTransformation {}
    }
}

/** Equal for equal masks, as in Compose, so a new instance each composition changes nothing. */
data class PasswordVisualTransformation(val mask: Char = '\u2022') : VisualTransformation
