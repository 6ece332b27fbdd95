/*
 * Contact model for Gson, where only name and email carry explicit serialized names.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ContactInfo(
        @SerializedName("name")
        val name: String,
        @SerializedName("email")
        var email: String? = null,
        var id: Long = 0,
        var firstName: String? = null,
        var lastName: String? = null,
        var state: Int = 0,
        var emailList: List<EmailAddress> = emptyList(),
        val lastUpdatedTimeStamp: Long = 0,
        val isUniversalContact: Boolean = false,
        val isPhoneContact: Boolean = false) {
    /**
     * Tests bit 0x2 alone, so state 3 gives true and state 1 gives false.
     */
    fun hasSecondStateFlag() = (state and 0x2) == 0x2
}
