package unnamed

/**
 * An entry point of the region graph (RegionComponent.sessionRepository). Nothing in the app reads it
 * yet, so it has no members; sign-in goes through RegionComponent.labelRepository.
 */
class SessionRepository
