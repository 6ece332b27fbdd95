/*
 * Gson request body carrying the contact list under "contactsInfo".
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class SendImportContactsRequest(@SerializedName("contactsInfo") private val contacts: List<ContactInfo>)
