package unnamed

/** A bulk update of every thread the attributes cover (BulkOperations.bulkUpdateAll). */
class BulkUpdateOperation(commonBulkAttributes: BulkAttributes) : TransactionBulkInfo(commonBulkAttributes) {
    companion object {
        fun from(commonBulkAttributes: BulkAttributes) = BulkUpdateOperation(commonBulkAttributes)
    }
}
