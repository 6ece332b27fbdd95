/*
 * Maps contact entries to invite models. Each model wraps a profile with the contact's name and
 * one email address, and a contact whose email is null makes the whole mapping throw.
 */
package unnamed

internal fun List<ContactInfo>.toModelList(): List<InviteModel> {
    return map { contacInfo ->
        contacInfo.toModel()
    }
}

internal fun ContactInfo.toModel(): InviteModel {
    val userProfile = UserProfile(null, name, null, null, listOf(EmailAddress(name = null,
                                                            email = email!!)))
    return InviteModel(userProfile)
}
