/*
 * Orders tracking groups by timestamp, newest first, for descending display.
 */
package to.go.bratanix

import unnamed.TrackingInfoGroup

class ReceiptGroupComparator : Comparator<TrackingInfoGroup> {
    override fun compare(left: TrackingInfoGroup, right: TrackingInfoGroup): Int {
        return right.timestamp.compareTo(left.timestamp)
    }

}
