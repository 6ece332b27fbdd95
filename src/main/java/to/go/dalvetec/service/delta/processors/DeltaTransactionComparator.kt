/*
 * Sorts sync deltas in ascending order of their order field.
 */
package to.go.dalvetec.service.delta.processors

import unnamed.SyncDelta

class DeltaTransactionComparator : Comparator<SyncDelta> {
    override fun compare(o1: SyncDelta, o2: SyncDelta): Int {
        return compareValues(o1.order, o2.order)
    }
}
