package unnamed

/** The base of the server's answer objects that Gson fills (NamedValue). */
abstract class BaseModel
