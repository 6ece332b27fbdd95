package unnamed

/** Something shown with an avatar, found by its key (the avatar cache and the initials badge use it). */
interface AvatarKeyProvider {
    val avatarKey: String
}
