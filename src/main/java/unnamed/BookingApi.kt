/*
 * Declares Retrofit GET endpoints for a booking token, a booking page's services and all booking
 * pages; each returns an RxJava Single with one response.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface BookingApi {
    @GET("bevent/bookingToken")
    fun getBookingToken(@Query("id") bookingId: String): Single<BookingTokenResponse>
    @GET("service/getAll")
    fun getServices(@Query("bpId") bookingPageId: Long): Single<ServicesResponse>
    @GET("bp/get")
    fun getBookingPages() : Single<BookingPagesResponse>
}
