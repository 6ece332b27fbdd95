package unnamed

/** The account's attributes the app reads: whether the user consented to Smart Write (null: never asked). */
data class Attributes(val smartWriteEnabled: Boolean?)
