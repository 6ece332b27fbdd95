package unnamed

/**
 * An entry point of the region graph (AppComponent.sessionRepository). Nothing in the app reads it
 * yet, so it has no members; sign-in goes through AppComponent.labelRepository.
 */
class SessionRepository
