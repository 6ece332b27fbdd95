/*
 * Gives out process-wide increasing ids and appends semantics to a Modifier.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.AppendedSemanticsElement
import java.util.concurrent.atomic.AtomicInteger

private val idCounter = AtomicInteger(0)

/**
 * The first call returns 1, and atomic increments keep concurrent callers' ids distinct.
 */
public fun nextId(): Int = idCounter.addAndGet(1)

public fun Modifier.semantics(
    mergeDescendants: Boolean = false,
    properties: SemanticsPropertyReceiver.() -> Unit,
): Modifier = this then AppendedSemanticsElement(mergeDescendants, properties)
