/*
 * Builds display text for email notifications: a relative timestamp, a sender display name, and
 * styled sentences saying who opened, clicked or downloaded from an email. Each public sentence
 * builder first replaces an empty subject with the no_subject string. It then picks a one-name,
 * two-name or plural template by list size. Templates are read as SpannedString resources, so
 * their styling is kept in the SpannableStringBuilder, and replacePlaceholder fills the numbered
 * placeholders one by one.
 */
package unnamed

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import email.titan.app.R
import java.util.Date

object FormattedNotificationText {

    /**
     * Picks a format by distance from the current time. A timestamp from another year gets month,
     * day, year and time; one from an earlier day this year drops the year. Today shows only the
     * time, such as 09:05 AM, inside the today_at string.
     */
    fun Context.formatTimestamp(timeStamp: Long): String {

        val now = Date()
        val then = Date(timeStamp)

        return if (!DateFormatter.isSameYear(now, then)) {
            DateFormatter.format(then, "MMM dd, yyyy, hh:mm aa")

        } else if (!DateFormatter.isSameDay(now, then)) {
            DateFormatter.format(then, "MMM dd, hh:mm aa")

        } else {
            // today
            getString(R.string.today_at, DateFormatter.format(then, "hh:mm aa"))
        }
    }

    /**
     * The selfEmail comparison ignores case, so the user's own address in any casing shows the me
     * string. Otherwise a missing or empty mapped name falls back to the raw email.
     */
    fun Context.resolveDisplayName(nameMap: Map<String, String>, email: String, selfEmail: String): String {
        if (email.equals(selfEmail, true)) {
            return getString(R.string.me)
        }
        val displayName = nameMap[email]
        return if (displayName == null || displayName.isEmpty()) email else displayName
    }

    /**
     * Sizes 1 and 2 use fixed templates, and every other size goes to the plural template. For
     * example, five names give a count of 3, and only the first two names appear by name.
     */
    fun Context.formatOpenedText(names: List<String>, subject: String): Spannable {
        var subject = subject
        if (subject.isEmpty()) {
            subject = getString(R.string.no_subject)
        }
        return when (names.size) {
            1 -> formatOpenedSingle(names.first(), subject)
            2 -> formatOpenedPair(names.first(), names.last(), subject)
            else -> formatOpenedMultiple(names, names.size - 2, subject)
        }
    }

    private fun Context.formatOpenedSingle(firstName: String, subject: String): Spannable {
        return SpannableStringBuilder(getText(R.string.opened_the_email_by_1) as SpannedString)
            .replacePlaceholder("%1\$s", firstName)
            .replacePlaceholder("%2\$s", subject)
    }

    /**
     * count is the number of names beyond the first two. It selects the plural form and also fills
     * %3$d as text; four names give count 2.
     */
    private fun Context.formatOpenedMultiple(names: List<String>, count: Int, subject: String): Spannable {
        return SpannableStringBuilder(resources.getQuantityText(R.plurals.opened_the_email_by_3_or_more, count) as SpannedString)
            .replacePlaceholder("%1\$s", names.first())
            .replacePlaceholder("%2\$s", names[1])
            .replacePlaceholder("%3\$d", count.toString())
            .replacePlaceholder("%4\$s", subject)
    }

    /**
     * For a two-element list, lastName is the second name and fills %2$s.
     */
    private fun Context.formatOpenedPair(firstName: String, lastName: String, subject: String): Spannable {
        return SpannableStringBuilder(getText(R.string.opened_the_email_by_2) as SpannedString)
            .replacePlaceholder("%1\$s", firstName)
            .replacePlaceholder("%2\$s", lastName)
            .replacePlaceholder("%3\$s", subject)
    }

    /**
     * Same subject fallback and size dispatch as formatOpenedText. The extra downloadedFile value
     * is passed into every clicked template.
     */
    fun Context.formatClickedText(names: List<String>, subject: String, downloadedFile: String): Spannable {
        var subject = subject
        if (subject.isEmpty()) {
            subject = getString(R.string.no_subject)
        }
        return when (names.size) {
            1 -> formatClickedSingle(names.first(), subject, downloadedFile)
            2 -> formatClickedPair(names.first(), names.last(), subject, downloadedFile)
            else -> formatClickedMultiple(names, names.size - 2, subject, downloadedFile)
        }
    }

    /**
     * Placeholder order differs from the opened template: the file fills %2$s and the subject
     * %3$s.
     */
    private fun Context.formatClickedSingle(firstName: String, subject: String, file: String): Spannable {
        return SpannableStringBuilder(getText(R.string.clicked_the_email_by_1) as SpannedString)
            .replacePlaceholder("%1\$s", firstName)
            .replacePlaceholder("%2\$s", file)
            .replacePlaceholder("%3\$s", subject)
    }

    /**
     * After the two names and the count, the file fills %4$s and the subject %5$s.
     */
    private fun Context.formatClickedMultiple(names: List<String>, count: Int, subject: String, file: String): Spannable {
        return SpannableStringBuilder(resources.getQuantityText(R.plurals.clicked_the_email_by_3_or_more, count) as SpannedString)
            .replacePlaceholder("%1\$s", names.first())
            .replacePlaceholder("%2\$s", names[1])
            .replacePlaceholder("%3\$d", count.toString())
            .replacePlaceholder("%4\$s", file)
            .replacePlaceholder("%5\$s", subject)
    }

    /**
     * In the two-name form, the file takes %3$s and the subject moves to %4$s.
     */
    private fun Context.formatClickedPair(firstName: String, lastName: String, subject: String, file: String): Spannable {
        return SpannableStringBuilder(getText(R.string.clicked_the_email_by_2) as SpannedString)
            .replacePlaceholder("%1\$s", firstName)
            .replacePlaceholder("%2\$s", lastName)
            .replacePlaceholder("%3\$s", file)
            .replacePlaceholder("%4\$s", subject)
    }

    /**
     * Mirrors formatClickedText but selects the downloaded_the_email templates.
     */
    fun Context.formatDownloadedText(names: List<String>, subject: String, downloadedFile: String): Spannable {
        var subject = subject
        if (subject.isEmpty()) {
            subject = getString(R.string.no_subject)
        }
        return when (names.size) {
            1 -> formatDownloadedSingle(names.first(), subject, downloadedFile)
            2 -> formatDownloadedPair(names.first(), names.last(), subject, downloadedFile)
            else -> formatDownloadedMultiple(names, names.size - 2, subject, downloadedFile)
        }
    }

    private fun Context.formatDownloadedSingle(firstName: String, subject: String, downloadedFile: String): Spannable {
        return SpannableStringBuilder(getText(R.string.downloaded_the_email_by_1) as SpannedString)
            .replacePlaceholder("%1\$s", firstName)
            .replacePlaceholder("%2\$s", downloadedFile)
            .replacePlaceholder("%3\$s", subject)
    }

    /**
     * Placeholder layout matches formatClickedMultiple: names, then count, then file, then
     * subject.
     */
    private fun Context.formatDownloadedMultiple(names: List<String>, count: Int, subject: String, downloadedFile: String): Spannable {
        return SpannableStringBuilder(resources.getQuantityText(R.plurals.downloaded_the_email_by_3_or_more, count) as SpannedString)
            .replacePlaceholder("%1\$s", names.first())
            .replacePlaceholder("%2\$s", names[1])
            .replacePlaceholder("%3\$d", count.toString())
            .replacePlaceholder("%4\$s", downloadedFile)
            .replacePlaceholder("%5\$s", subject)
    }

    private fun Context.formatDownloadedPair(firstName: String, lastName: String, subject: String, downloadedFile: String): Spannable {
        return SpannableStringBuilder(getText(R.string.downloaded_the_email_by_2) as SpannedString)
            .replacePlaceholder("%1\$s", firstName)
            .replacePlaceholder("%2\$s", lastName)
            .replacePlaceholder("%3\$s", downloadedFile)
            .replacePlaceholder("%4\$s", subject)
    }
}
