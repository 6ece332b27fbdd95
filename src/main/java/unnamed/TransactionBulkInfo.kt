/*
 * Gson-mapped transaction summary whose fields default to the values in a shared BulkAttributes,
 * so callers pass only the fields they want to override. The BulkAttributes itself isn't stored.
 * Each field serializes under the short JSON key in its SerializedName.
 */
package unnamed

import com.google.gson.annotations.SerializedName

open class TransactionBulkInfo(
    commonBulkAttributes: BulkAttributes,
    @SerializedName("ttxn") private val threadInfoList: List<ThreadInfo> = commonBulkAttributes.threadInfoList,
    @SerializedName("ctid") private val transactionId: Long = commonBulkAttributes.transactionId,
    @SerializedName("extids") private val excludedTids: List<Long> = commonBulkAttributes.excludedTids,
    @SerializedName("exTtxn") private val excludedTtxn: List<ThreadInfo> = commonBulkAttributes.excludedTtxn,
    @SerializedName("l") private val state: Int = commonBulkAttributes.state
)
