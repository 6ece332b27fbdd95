package unnamed

/**
 * A row of the contacts database's Contact table (ContactsDatabase_Impl, ContactDaoImpl). The
 * scores order the suggestion searches; emailList and source are stored as JSON text.
 */
data class Contact(
    val id: Long = 0,
    var email: String,
    var name: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    val mailScore: Long = 0,
    val calendarScore: Long = 0,
    val state: Int = 0,
    val emailList: List<EmailAddress> = emptyList(),
    val source: List<String> = emptyList()
) {
    /**
     * The rows hold this account's own contacts; contacts of the device's other accounts are marked
     * universal on their suggestions (ContactInfo), so a row never is.
     */
    val isUniversalContact: Boolean
        get() = false
}
