/*
 * Turns a services response into the page paired with its services. It keeps only services whose
 * accountId equals the view model's, puts active ones before inactive ones, and gives each a URL
 * made of the page URL, a slash and its slug. A page URL P and slug s give P/s, and P already
 * carries bookingBaseUrl from loadBookingPage.
 */
package to.go.bratanix.appointmentBooking

import to.go.appointment_booking.BookingPage
import unnamed.Service
import unnamed.ServicesResponse
import java.util.ArrayList
import java.util.Comparator

class ServicesForPageMapper(
    private val bookingPage: BookingPage,
    private val viewModel: AbComposerViewModel,
) : (ServicesResponse) -> Pair<BookingPage, List<Service>> {

    override fun invoke(servicesResponse: ServicesResponse): Pair<BookingPage, List<Service>> {
        val page = bookingPage
        val services = servicesResponse.services
        val destination = ArrayList<Service>()
        for (element in services) {
            if (element.accountId == viewModel.accountId) {
                destination.add(element)
            }
        }
        // sortedWith is stable, so services keep their response order within the active group and
        // within the inactive group.
        val sortedServices = destination.sortedWith(ActiveFirstComparator())
        val collection = ArrayList<Service>()
        for (service in sortedServices) {
            collection.add(service.copy(url = bookingPage.url + "/" + service.slug))
        }
        return page to collection
    }

    /** Orders active services before inactive ones. */
    private class ActiveFirstComparator : Comparator<Service> {
        /**
         * Negating active maps active to false, which sorts before true. For an active a and an
         * inactive b, compareValues(false, true) is negative, so a comes first.
         */
        override fun compare(a: Service, b: Service): Int =
            compareValues(!a.active, !b.active)
    }
}
