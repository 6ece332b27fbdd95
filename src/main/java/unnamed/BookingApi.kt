package unnamed

interface BookingApi {
    /**
     * bookingId is sent under the name "id", and bookingPageId under "bpId".
     */
    @cj4("bevent/bookingToken")
    fun getBookingToken(@tt8("id") bookingId: String): jaa<BookingTokenResponse>
    @cj4("service/getAll")
    fun getServices(@tt8("bpId") bookingPageId: Long): jaa<ServicesResponse>
    @cj4("bp/get")
    fun getBookingPage() : jaa<BookingPageResponse>
}
