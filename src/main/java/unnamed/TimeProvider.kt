package unnamed

import java.util.TimeZone

object TimeProvider {

  /** Returns the time in millis since epoch UTC. */
  fun nowMillis(): Double = System.currentTimeMillis().toDouble()

  /** Returns the default time zone's offset at the given time, converted by [TimeZoneOffset]. */
  fun toLocalMillis(timeMillis: Double): Double {
    val offset = TimeZone.getDefault().getOffset(timeMillis.toDate())
    // Only the zone offset is returned; timeMillis itself is not added to it.
    return TimeZoneOffset.fromMillis(offset)
  }
}
