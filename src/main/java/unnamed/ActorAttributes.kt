package unnamed

/** An actor's attributes as the server sends them ("attrs" of Actor): names to values. */
typealias ActorAttributes = Map<String, String>
