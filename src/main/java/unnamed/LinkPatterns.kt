package unnamed

import android.util.Patterns
import java.util.regex.Pattern

/** The patterns message bodies are searched with. */
object LinkPatterns {
    /** A web address written out in text. */
    fun linkPattern(): Pattern = Patterns.WEB_URL
}
