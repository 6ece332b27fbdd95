package unnamed

/**
 * What one customer's graph (CustomerComponent) is built from: the key its stores are kept under,
 * and its session as sign-in stored it (null: read it from the stores under [sessionKey]).
 */
class Module(val sessionKey: String, val store: CustomerSession?)
