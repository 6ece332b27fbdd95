/*
 * Pairs a task class with the UI-state classes it matches.
 */
package unnamed

import kotlin.reflect.KClass

data class TaskFilter(
    val task: KClass<out RequestTask>,
    val stages: Set<KClass<out UiState>>
) {
    override fun toString(): String = "Filter(task=$task, stages=$stages)"
}
