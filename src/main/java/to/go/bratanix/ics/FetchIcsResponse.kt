package to.go.bratanix.ics

import kotlinx.serialization.Serializable

/**
 * Times stay raw strings here. Nullable fields have no defaults, so their keys must appear in the
 * JSON unless the Json instance allows omitting them.
 */
@Serializable
class FetchIcsResponse(
  val title: String,
  val description: String?,
  val startTime: String,
  val endTime: String,
  val location: String?,
  val organizer: String?,
  val participants: List<Participant>?,
  val status: String?,
  val recurString: String?,
  val outDated: Boolean, // Whether the event is outdated
  val isAllDay: Boolean, // Whether the event is an all-day event
  val rsvpStatus: String?,
  val eventUrl: String
)
