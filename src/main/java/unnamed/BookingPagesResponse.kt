package unnamed

import com.google.gson.annotations.SerializedName
import to.go.appointment_booking.BookingPage

/** The account's booking pages (none when it has not made one). */
data class BookingPagesResponse(@SerializedName("bookingPages") val bookingPages: List<BookingPage>)
