/*
 * Pairs an avatar key with a display name, exposing the key through AvatarKeyProvider.
 */
package unnamed

class AvatarInfo(override val avatarKey: String, val name: String) : AvatarKeyProvider
