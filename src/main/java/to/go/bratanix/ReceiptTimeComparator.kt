/*
 * Orders activities by timestamp in descending order, so the most recent one sorts first.
 */
package to.go.bratanix

import unnamed.UiActivity

class ReceiptTimeComparator : Comparator<UiActivity> {
    override fun compare(left: UiActivity, right: UiActivity): Int {
        val leftTimeStamp = left.getTimestamp()
        val rightTimeStamp = right.getTimestamp()
        return rightTimeStamp.compareTo(leftTimeStamp)
    }
}
