/*
 * Turns a string and a text style into a CharSequence with spans attached. Emoji processing runs
 * first when asked for. Plain text is returned unchanged when both span lists are empty and the
 * two style checks pass. Otherwise the text is wrapped as a Spannable, and oha and qd8 add the
 * decorations, the style's span styles and the second list in a fixed order.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.CharacterStyle
import androidx.emoji2.text.EmojiCompat

internal object StyledTextBuilder {

    // Span that changes nothing when drawn
    private val NO_OP_STYLE = object : CharacterStyle() {
        override fun updateDrawState(tp: TextPaint?) {}
    }

    fun buildStyledText(
        text: String,
        alpha: Float,
        style: m7b,
        spanStyles: List<yq.c<lha>>,
        list: List<yq.c<pd8>>,
        density: cx2,
        resolveTypeface: (nb4, pc4, lc4, mc4) -> Typeface?,
        useEmojiCompat: Boolean
    ): CharSequence {
        val baseText: CharSequence = if (useEmojiCompat && EmojiCompat.isConfigured()) {
            val localeList = style.y()?.a()
            val desired = localeList?.let { eh3.d(it.b()) }
            val def = eh3.b.a()
            val needsEmoji = desired?.let { eh3.g(it.j(), def) } ?: false

            // The last argument selects EmojiCompat's replace strategy: 1 replaces all emoji and 0
            // uses the default set. Int.MAX_VALUE removes any limit on how many emoji are
            // processed.
            EmojiCompat.get().process(
                text, 0, text.length, Int.MAX_VALUE,
                if (needsEmoji) 1 else 0
            )!!
        } else {
            text
        }

        if (spanStyles.isEmpty() && list.isEmpty() &&
            style.F() == k5b.c.a() &&
            t7b.f(style.u())
        ) {
            return baseText
        }

        // Text that is already a Spannable, such as EmojiCompat output, is reused as is; other
        // text is copied into a SpannableString.
        val spannable = baseText as? Spannable ?: SpannableString(baseText)

        // Cover the whole text with the no-op span for this decoration
        if (style.C() == i3b.b.d()) {
            oha.u(spannable, NO_OP_STYLE, 0, text.length)
        }

        if (style.hasDecorationFlag() && style.v() == null) {
            oha.r(spannable, style.u(), alpha, density)
        } else {
            val decoColor = style.v() ?: q76.c.a()
            oha.q(spannable, style.u(), alpha, density, decoColor)
        }

        oha.y(spannable, style.F(), alpha, density)

        oha.w(spannable, style, spanStyles, density, resolveTypeface)

        qd8.d(spannable, list, density)

        return spannable
    }

    private fun m7b.hasDecorationFlag(): Boolean =
        this.y()?.a()?.c() == true
}
