/*
 * Builds the Gson payload for a bulk thread change. fromThreadState maps a ThreadState to an
 * unread flag and a star flag, setting at most one of them. It then copies the source id into
 * either the folder field or the label field, depending on the kind of source in
 * commonBulkAttributes. Fields left null carry no change for that attribute.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class BulkThreadChangeAttributes(
    commonBulkAttributes: BulkAttributes,
    @SerializedName("sfid")
    private val sourceFolderId: Int? = null,
    @SerializedName("slid")
    private val sourceLabelId: Int? = null,
    @SerializedName("u")
    private val unread: Boolean? = null,
    @SerializedName("s")
    private val star: Boolean? = null
) : TransactionBulkInfo(commonBulkAttributes) {
    companion object {
        fun fromThreadState(threadState: ThreadState, commonBulkAttributes: BulkAttributes): BulkThreadChangeAttributes {
            // Declared without a value so that each branch must assign both flags; for example,
            // UNSTARRED gives unread = null and star = false.
            val unread: Boolean?
            val star: Boolean?
            when (threadState) {
                ThreadState.READ -> {
                    unread = false
                    star = null
                }
                ThreadState.UNREAD -> {
                    unread = true
                    star = null
                }
                ThreadState.STARRED -> {
                    unread = null
                    star = true
                }
                ThreadState.UNSTARRED -> {
                    unread = null
                    star = false
                }
                else -> {
                    // Any other state leaves both flags null, so only the source id is recorded.
                    unread = null
                    star = null
                }
            }

            // The when has no else branch, so it compiles only while FolderSource and LabelSource
            // cover every possible source; exactly one of sourceFolderId and sourceLabelId is set.
            return when(val actionType = commonBulkAttributes.source) {
                is FolderSource -> BulkThreadChangeAttributes(
                    commonBulkAttributes,
                    sourceFolderId = actionType.id,
                    unread = unread,
                    star = star
                )
                is LabelSource -> BulkThreadChangeAttributes(
                    commonBulkAttributes,
                    sourceLabelId = actionType.id,
                    unread = unread,
                    star = star
                )
            }
        }
    }

}
