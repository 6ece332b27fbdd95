/*
 * Rating-check error callback that logs failures through AppRatingService's logger.
 */
package unnamed

object CheckFailureLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppRatingService.logger.log("Failed to get app rating checks " + throwable)
    }
}
