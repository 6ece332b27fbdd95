/*
 * Reports true for phishing, suspicious or spam-warning messages whose from is not empty.
 */
package unnamed

fun Message.hasItems(): Boolean {
    return (isPhishing() || isSuspicious() || isSpamWarning())
            && !from.isEmpty()
}
