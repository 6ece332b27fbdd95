package unnamed

/**
 * A person to invite to an event, as the invite list shows them (InviteMapper: from a contact).
 */
data class InviteModel(val userProfile: UserProfile)
