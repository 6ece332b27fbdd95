package unnamed

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * Labels and each label's sync cursor (the Label and LabelCursor tables); LabelDao_Impl implements it.
 */
abstract class LabelDao {
    abstract suspend fun deleteLabel(labelId: Int): Int

    abstract suspend fun getLabelCursor(labelId: Int): LabelCursor?

    abstract fun getLabel(labelId: Int): Label?

    abstract fun observeLabels(): Flow<List<Label>>

    abstract suspend fun insertLabels(labels: List<Label>): List<Long>

    abstract suspend fun insertLabel(label: Label): Long

    /** True when a cursor of one of [labelIds] is complete or reaches back past [timestamp]. */
    abstract fun hasLabelsSince(labelIds: List<Int>, timestamp: Long): Boolean

    abstract fun deleteAllLabels(): Int

    abstract fun deleteAllLabelCursors(): Int

    abstract suspend fun upsertLabelCursor(labelCursor: LabelCursor): Long

    /** Emits a label id that messages carry and the Label table lacks, whenever there is one. */
    abstract fun observeLabelIds(): Observable<Int>

    /** Emits the number of labels now and after each change. */
    abstract fun observeLabelCount(): Flow<Int>
}
