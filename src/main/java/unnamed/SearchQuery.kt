/*
 * Search request body whose fields Gson serializes under fixed JSON keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class SearchQuery(@SerializedName("words") val words: String, @SerializedName("type") val type: String)
