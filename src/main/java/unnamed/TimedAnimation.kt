/*
 * Describes an animation with a nanosecond duration, queried for value, velocity and completion at
 * a given play time.
 */
package unnamed

internal interface TimedAnimation<T, V : AnimationVector> {
  val isFinished: Boolean

  val durationNanos: Long

  val animationSpec: TwoWayConverter<T, V>

  fun getVelocityAt(playTimeNanos: Long): V

  fun isFinishedAt(playTimeNanos: Long): Boolean

  fun getValueAt(playTimeNanos: Long): T

  val targetValue: T
}
