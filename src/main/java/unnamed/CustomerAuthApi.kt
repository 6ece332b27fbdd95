package unnamed

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sign-in of a customer (an owner of bundles with no mailbox of its own), on the external API of
 * the business-logic host of the address's cluster (RegionComponent.customerAuthApi). A wrong
 * password answers 401 with an AuthenticationError body, as AuthApi's does.
 */
interface CustomerAuthApi {
    @POST("customer/login")
    fun login(@Body loginRequest: LoginRequest): Single<CustomerSessionInfo>
}
