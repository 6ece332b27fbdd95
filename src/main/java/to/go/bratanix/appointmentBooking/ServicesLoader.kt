/*
 * Adapts getServicesForBookingPage to the function type flatMapSingleElement expects, so
 * loadBookingPage runs the services fetch for the chosen page.
 */
package to.go.bratanix.appointmentBooking

import io.reactivex.Single
import to.go.appointment_booking.BookingPage
import unnamed.Service

internal class ServicesLoader(
    private val viewModel: AbComposerViewModel,
) : (BookingPage) -> Single<Pair<BookingPage, List<Service>>> {
    override fun invoke(bookingPage: BookingPage): Single<Pair<BookingPage, List<Service>>> {
        return viewModel.getServicesForBookingPage(bookingPage)
    }
}
