package unnamed

/** The appointment booking service's API, under the name its callers use. */
typealias AppointmentService = BookingApi
