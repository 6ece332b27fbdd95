package unnamed

import com.google.gson.annotations.SerializedName

/** The services of a booking page. */
data class ServicesResponse(@SerializedName("services") val services: List<Service>)
