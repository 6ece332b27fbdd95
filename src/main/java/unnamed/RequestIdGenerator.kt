package unnamed

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Builds request ids of the form
 * `a_<ddhhmmss in UTC>_<request type short form>_<request number>_<first three chars of the instance id>_<four random chars>`.
 *
 * Without an instance id, or for an unknown request type, the id is `a_` followed by ten random characters.
 */
object RequestIdGenerator {
  fun randomAlphanumeric(length: Int): String {
    return RandomStrings.random(length = length, numbers = true, letters = true)
  }

  fun fallbackId(): String {
    return "a_${randomAlphanumeric(10)}"
  }

  fun buildRequestId(requestType: TaskType): String {
    val iidString = RequestIdState.iid

    // Without an instance id or a known request type, fall back to a random id
    if (iidString.isEmpty() || requestType == TaskType.UNKNOWN) {
      return fallbackId()
    }

    // The instance id needs at least three characters, or substring throws.
    val instanceId = iidString.substring(0, 3)
    val timestamp = formattedTimestamp()
    val requestIdNumber = RequestIdState.nextRequestId()

    return "a_${timestamp}_${requestType.shortForm}_${requestIdNumber}_${instanceId}_${randomAlphanumeric(4)}"
  }

  // Date of the last generated id; the request counter restarts when the day changes
  var lastDate: Date = Date(0L)

  fun formattedTimestamp(): String {
    // SimpleDateFormat is not thread-safe, so each call builds its own.
    val formatter = SimpleDateFormat("ddhhmmss", Locale.ROOT)
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    val now = Date()

    // lastDate starts at the epoch, so the first call resets the counter.
    if (!isSameDay(now, lastDate)) {
      RequestIdState.resetCounter()
    }
    lastDate = now

    return formatter.format(now)
  }

  fun isSameDay(date1: Date, date2: Date): Boolean {
    // Two dates match only when year, month and day all match.
    return DateFormatter.format(date1, "yyyyMMdd") == DateFormatter.format(date2, "yyyyMMdd")
  }
}
