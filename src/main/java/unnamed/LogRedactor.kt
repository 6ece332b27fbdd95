/*
 * Masks the values of sensitive quoted fields and of token= parameters in log text. Null input
 * yields an empty string, and text with no match is returned as the same string without copying.
 * Each match is rewritten to a fixed key with the value ~~hidden~~, which also removes any spaces
 * around the colon.
 */
package unnamed

import java.util.regex.Pattern

/**
 * Each alternative is capture group 1 to 15. The lazy .*? stops at the first closing quote. For
 * body, subject and snippet, a lookbehind skips quotes preceded by a backslash. Groups 5 and 6
 * match keys whose quotes are themselves backslash-escaped, as in JSON held inside a string.
 * token= runs up to the next & or the end of the text.
 */
private val pattern: Pattern = Pattern.compile(
    "(\"body\"[ ]*:[ ]*\".*?(?<!\\\\)\")|(token=[^&]*)|(\"session\"[ ]*:[ ]*\".*?\")|(\"password\"[ ]*:[ ]*\".*?\")|(\\\\\\\"subject\\\\\\\"[ ]*:[ ]*\\\\\\\".*?(?<!\\\\\\\\)\\\\\\\")|(\\\\\\\"snippet\\\\\\\"[ ]*:[ ]*\\\\\\\".*?(?<!\\\\\\\\)\\\\\\\")|(\"subject\"[ ]*:[ ]*\".*?(?<!\\\\)\")|(\"snippet\"[ ]*:[ ]*\".*?(?<!\\\\)\")|(\"oldPassword\"[ ]*:[ ]*\".*?\")|" + "(\"newPassword\"[ ]*:[ ]*\".*?\")|(\"title\"[ ]*:[ ]*\".*?\")|(\"description\"[ ]*:[ ]*\".*?\")|(\"locationName\"[ ]*:[ ]*\".*?\")|(\"conferenceLink\"[ ]*:[ ]*\".*?\")|(\"phoneNumber\"[ ]*:[ ]*\".*?\")"
)

// Replaces sensitive values in the given text with a placeholder.
fun redact(text: String?): String {
    if (text == null) return ""
    val matcher = pattern.matcher(text)
    // Created lazily on the first match, so text without matches is never copied.
    var buffer: StringBuffer? = null
    while (matcher.find()) {
        if (buffer == null) {
            buffer = StringBuffer(text.length)
        }
        when {
            matcher.group(1) != null -> matcher.appendReplacement(buffer, "\"body\":\"~~hidden~~\"")
            matcher.group(2) != null -> matcher.appendReplacement(buffer, "token=~~hidden~~")
            matcher.group(3) != null -> matcher.appendReplacement(buffer, "\"session\":\"~~hidden~~\"")
            matcher.group(4) != null -> matcher.appendReplacement(buffer, "\"password\":\"~~hidden~~\"")
            // appendReplacement treats a backslash as an escape, so each doubled backslash here
            // emits one literal backslash before a quote.
            matcher.group(5) != null -> matcher.appendReplacement(buffer, "\\\\\\\"subject\\\\\\\":\\\\\\\"~~hidden~~\\\\\\\"")
            matcher.group(6) != null -> matcher.appendReplacement(buffer, "\\\\\\\"snippet\\\\\\\":\\\\\\\"~~hidden~~\\\\\\\"")
            matcher.group(7) != null -> matcher.appendReplacement(buffer, "\"subject\":\"~~hidden~~\"")
            matcher.group(8) != null -> matcher.appendReplacement(buffer, "\"snippet\":\"~~hidden~~\"")
            matcher.group(9) != null -> matcher.appendReplacement(buffer, "\"oldPassword\":\"~~hidden~~\"")
            matcher.group(10) != null -> matcher.appendReplacement(buffer, "\"newPassword\":\"~~hidden~~\"")
            matcher.group(11) != null -> matcher.appendReplacement(buffer, "\"title\":\"~~hidden~~\"")
            matcher.group(12) != null -> matcher.appendReplacement(buffer, "\"description\":\"~~hidden~~\"")
            matcher.group(13) != null -> matcher.appendReplacement(buffer, "\"locationName\":\"~~hidden~~\"")
            matcher.group(14) != null -> matcher.appendReplacement(buffer, "\"conferenceLink\":\"~~hidden~~\"")
            matcher.group(15) != null -> matcher.appendReplacement(buffer, "\"phoneNumber\":\"~~hidden~~\"")
        }
    }
    // appendTail copies the text after the last match. With no match, buffer stays null and the
    // original text is returned.
    return buffer?.also {
        matcher.appendTail(it)
    }?.toString() ?: text
}
