package unnamed

import com.google.gson.annotations.SerializedName
import retrofit2.http.GET

/** The mailbox's bundle and the orders it holds, as the suite endpoint answers. */
data class MailSuiteInfo(
    @SerializedName("bundle") val bundle: Bundle,
    @SerializedName("orders") val orders: List<Order>,
) {
    data class Bundle(@SerializedName("status") val status: BundleStatus)

    data class Order(
        @SerializedName("id") val id: Long,
        @SerializedName("type") val type: OrderType,
        @SerializedName("status") val status: OrderStatus,
    )

    /** The bundle's first order of product [type], or null. */
    fun firstOrOrderByProductType(type: OrderType): Order? = orders.firstOrNull { it.type == type }
}

/** The signed-in mailbox's bundle, on the region's business-logic host. */
interface MailSuiteApi {
    @GET("bundles/suite")
    suspend fun fetchMailSuite(): MailSuiteInfo
}

/** Reads the mailbox's bundle and orders (what its analytics events say about its products). */
class MailSuiteService(private val api: MailSuiteApi) {
    suspend fun fetchMailSuite(): MailSuiteInfo = api.fetchMailSuite()
}
