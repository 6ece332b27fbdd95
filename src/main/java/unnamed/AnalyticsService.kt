package unnamed

/**
 * A product-analytics service that runs for the whole app once built (AmplitudeService), or
 * [NoOpAnalyticsService] in a build without one.
 */
interface AnalyticsService

object NoOpAnalyticsService : AnalyticsService
