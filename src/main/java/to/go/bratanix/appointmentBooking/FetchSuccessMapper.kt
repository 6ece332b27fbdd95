/*
 * Wraps a page and its services into FetchSuccess as the last map of loadBookingPage, whose result
 * is then cast to BookingState.
 */
package to.go.bratanix.appointmentBooking

import to.go.appointment_booking.BookingPage
import unnamed.Service

internal object FetchSuccessMapper : (Pair<BookingPage, List<Service>>) -> AbComposerViewModel.BookingState.FetchSuccess {
    override fun invoke(pair: Pair<BookingPage, List<Service>>): AbComposerViewModel.BookingState.FetchSuccess {
        val (bookingPage, services) = pair
        return AbComposerViewModel.BookingState.FetchSuccess(
            bookingPage = bookingPage,
            services = services,
        )
    }
}
