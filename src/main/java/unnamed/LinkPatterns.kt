package unnamed

import java.util.regex.Pattern

/** The patterns message bodies are searched with. */
object LinkPatterns {
    /**
     * A web address written out in text. It goes into a jsoup `:matchesOwn(...)` selector, which reads
     * up to the balanced closing parenthesis and takes quote marks as string delimiters: so no quotes and
     * no unbalanced parentheses (the platform's WEB_URL has both, and every body then failed to parse).
     */
    fun linkPattern(): Pattern = Pattern.compile("(?:https?|ftp|rtsp)://[^\\s<>]+")
}
