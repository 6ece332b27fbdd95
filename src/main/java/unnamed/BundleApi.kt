package unnamed

import retrofit2.http.GET

/** The signed-in customer's bundles, on the customer's business-logic host. */
interface BundleApi {
    @GET("customer/bundles")
    suspend fun fetchBundles(): List<ProductBundle>
}
