/*
 * Gson request body that sends the folder name under the JSON key folder_name.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CreateFolderRequest(
    @SerializedName("folder_name") private val folderName: String
)
