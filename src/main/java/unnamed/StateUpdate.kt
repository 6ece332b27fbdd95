package unnamed

/**
 * A change of state made to threads or messages, as one value (ThreadStateUpdate: a read or star
 * change).
 */
abstract class StateUpdate
