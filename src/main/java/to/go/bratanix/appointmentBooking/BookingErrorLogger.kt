/*
 * Logs booking fetch errors in the doOnError step; the error itself keeps flowing.
 */
package to.go.bratanix.appointmentBooking

internal object BookingErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AbComposerViewModel.Companion.logger.error("Unable to get booking data", throwable)
    }
}
