package unnamed

/**
 * An entry point of the region graph (RegionComponent.deviceRepository). Nothing in the app reads it
 * yet, so it has no members.
 */
class DeviceRepository
