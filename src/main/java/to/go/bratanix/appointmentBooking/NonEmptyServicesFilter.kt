/*
 * Passes only responses with at least one booking page; otherwise the Maybe completes empty.
 */
package to.go.bratanix.appointmentBooking

import unnamed.BookingPagesResponse

internal object NonEmptyServicesFilter : (BookingPagesResponse) -> Boolean {
    override fun invoke(response: BookingPagesResponse): Boolean {
        return response.bookingPages.isNotEmpty()
    }
}
