package unnamed

/** The state the composables of one screen share (LocalSharedState): one instance per screen. */
class SharedState
