package unnamed

/** The base of a screen's states (NoArgState). */
abstract class BaseState
