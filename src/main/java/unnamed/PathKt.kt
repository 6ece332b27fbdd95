/*
 * Converts between Path2 and android.graphics.Path, creating or wrapping builders and mapping
 * directions.
 */
package unnamed

import android.graphics.Path

public fun createPathBuilder(): Path2 = PathBuilder()

/**
 * Returns equivalent [android.graphics.Path.Direction].
 */
public fun Path2.Direction.toDirection(): Path.Direction =
  toPathDirection()

/**
 * Wraps this [android.graphics.Path] into [Path2]
 */
public fun Path.wrapPath(): Path2 = PathBuilder(this)

/**
 * Throws IllegalStateException via error; the Nothing type lets callers use it as an expression.
 */
public fun fail(reason: String): Nothing {
  error(reason)
}

public fun Path2.Direction.toPathDirection(): Path.Direction =
  when (this) {
    Path2.Direction.CounterClockwise -> Path.Direction.CCW
    Path2.Direction.Clockwise -> Path.Direction.CW
  }
