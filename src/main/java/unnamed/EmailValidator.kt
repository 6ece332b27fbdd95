package unnamed

import java.util.regex.Pattern

fun isValidEmail(email: String): Boolean {
    if (email.isBlank()) return false
    // Rejects a leading dot or dash, consecutive dots and a dot just before @. At least one
    // dot-separated domain label is required.
    val emailPattern = "^(?![.-])(?!.*\\.\\.)[a-zA-Z0-9.!/=_%+~?^`{|}-]{1,256}(?<!\\.)@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+\$"
    val pattern = Pattern.compile(emailPattern)
    return pattern.matcher(email).matches()
}

/**
 * The address check under the name its callers use (composer recipients, calendar attendees).
 */
object EmailValidator {
    fun isValid(email: String): Boolean = isValidEmail(email)
}
