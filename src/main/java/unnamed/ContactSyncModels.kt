package unnamed

import com.google.gson.annotations.SerializedName

/** The product a contacts request is made for (its "p" field). */
enum class MailProduct(val value: Short) {
    MAIL(1),
}

/** The order of a contacts page (its "order" field): by the server's change cursor. */
enum class SortOrder(val value: Short) {
    ASCENDING(1),
}

/**
 * Where recipients are being picked: a mail's To/Cc/Bcc or an event's guests. Each has its own
 * contact scores on the server ([value] is the flow's name there) and its own searches
 * (ContactSyncer.searchContacts).
 */
enum class ContentType(val value: String) {
    MAIL_COMPOSE("mail"),
    CALENDAR_INVITE("calendar"),
}

/** A contact's details on the server. */
data class UserProfile(
    @SerializedName("email") val email: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("emails") val emailList: List<EmailAddress>?,
)

/**
 * One page of the account's server contacts: [syncToken] is the cursor where this page ends (the next
 * page starts there), [nextSyncToken] the server's newest cursor; when they are equal there is no more.
 */
data class SyncContactsResponse(
    @SerializedName("contacts") val contacts: List<ServerContact>,
    @SerializedName("cv") val syncToken: String,
    @SerializedName("ncv") val nextSyncToken: String,
)

/** Contact id to score, for each of the two flows. */
data class ContactScores(
    @SerializedName("mail") val primaryScores: Map<Long, Long>,
    @SerializedName("calendar") val secondaryScores: Map<Long, Long>,
)

data class ContactScoresResponse(@SerializedName("scores") val scores: ContactScores)

/** A contact picked from the suggestions, so the server can rank it higher. */
data class ContactActionRequest(@SerializedName("cid") val contactId: Long)

/** The database row of a server contact; its own address is the first of its addresses. */
fun ServerContact.toContact(): Contact {
    val emails = properties.emailList.orEmpty()
    return Contact(
        id = id,
        email = properties.email ?: emails.first().email,
        name = properties.name,
        firstName = properties.firstName,
        lastName = properties.lastName,
        state = state,
        emailList = emails,
        source = source,
    )
}
