/*
 * Hides text by showing mask once for each character of text.j(), paired with OffsetMapping.a().
 * equals and hashCode depend only on the mask, so two instances with the same mask compare equal.
 */
package unnamed

class PasswordVisualTransformation(private val mask: Char = '\u2022') : VisualTransformation {

    override fun a(text: AnnotatedString): TransformedText {
        return TransformedText(
            AnnotatedString(
                mask.toString().repeat(text.j().length)
            ),
            OffsetMapping.a()
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PasswordVisualTransformation) {
            return false
        }

        return mask == other.mask
    }

    override fun hashCode(): Int {
        return mask.code
    }
}
