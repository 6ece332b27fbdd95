/*
 * Gson-mapped label whose state holds bit flags, tested here for selection.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Label(
    @SerializedName("lid") val id: Int,
    @SerializedName("ln") val name: String,
    @SerializedName("s") val state: Int,
    @SerializedName("lp") val props: LabelProps
) {
    /**
     * State 3 or 2 gives true; state 1 gives false.
     */
    fun hasSelectedFlag(): Boolean = state and (1 shl 1) == 1 shl 1

    fun isAllFlagsSet(): Boolean = hasSelectedFlag() && id == 0x7fffff
}
