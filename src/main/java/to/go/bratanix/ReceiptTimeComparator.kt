package to.go.bratanix

import unnamed.UiActivity

class ReceiptTimeComparator : Comparator<UiActivity> {
    override fun compare(left: UiActivity, right: UiActivity): Int {
        val leftTimeStamp = left.timestamp
        val rightTimeStamp = right.timestamp
        // The reversed comparison orders activities newest first.
        return rightTimeStamp.compareTo(leftTimeStamp)
    }
}
