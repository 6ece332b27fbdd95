/*
 * Builds the Gson-serialized payload of a bulk operation that targets a folder, on top of shared
 * attributes held by TransactionBulkInfo. Both factories read the source from those attributes and
 * put its id into either the source folder field or the source label field. The target is then
 * either a folder id or a lowercased folder type name, so an instance built through a factory has
 * one source field and one target field set and the other two left null.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * All four fields default to null, so a direct constructor call can set combinations that the
 * factories never produce.
 */
class BulkFolderOperation(
    commonBulkAttributes: BulkAttributes,
    @SerializedName("sfid") private val sourceFolderId: Int? = null,
    @SerializedName("slid") private val sourceLabelId: Int? = null,
    @SerializedName("tFType") private val targetFolderType: String? = null,
    @SerializedName("tfid") private val targetFolderId: Int? = null,

    ): TransactionBulkInfo(commonBulkAttributes) {
    companion object Factory {
        /**
         * Targets one folder by id and leaves the target type null.
         */
        fun ofFolder(folderId: Int, commonBulkAttributes: BulkAttributes): BulkFolderOperation {
            return when (val folderOrLabelRef = commonBulkAttributes.source) {
                is FolderSource ->
                    BulkFolderOperation(
                        commonBulkAttributes = commonBulkAttributes,
                        sourceFolderId = folderOrLabelRef.id,
                        sourceLabelId = null,
                        targetFolderType = null,
                        targetFolderId = folderId
                    )
                is LabelSource ->
                    BulkFolderOperation(
                        commonBulkAttributes = commonBulkAttributes,
                        sourceFolderId = null,
                        sourceLabelId = folderOrLabelRef.id,
                        targetFolderType = null,
                        targetFolderId = folderId)
            }
        }
        fun ofFolderType(folderType: FolderType, commonBulkAttributes: BulkAttributes): BulkFolderOperation {
            // Locale.ROOT keeps the lowercasing independent of the device locale, so a constant
            // named FOO_BAR is always sent as foo_bar.
            val folderTypeName = folderType.name.lowercase(Locale.ROOT)
            return when (val folderOrLabelRef = commonBulkAttributes.source) {
                is FolderSource ->
                    BulkFolderOperation(
                        commonBulkAttributes = commonBulkAttributes,
                        sourceFolderId = folderOrLabelRef.id,
                        sourceLabelId = null,
                        targetFolderType = folderTypeName,
                        targetFolderId = null
                    )
                is LabelSource ->
                    BulkFolderOperation(
                        commonBulkAttributes = commonBulkAttributes,
                        sourceFolderId = null, sourceLabelId = folderOrLabelRef.id,
                        targetFolderType = folderTypeName,
                        targetFolderId = null
                    )

            }
        }
    }
}
