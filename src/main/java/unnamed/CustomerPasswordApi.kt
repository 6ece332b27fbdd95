package unnamed

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/** A password reset for a customer (site/suite) account, on the region's API (RegionComponent.customerApi). */
interface CustomerPasswordApi {
    @POST("customer/forgot-password")
    fun requestCustomerPasswordReset(@Body request: CustomerForgotPasswordRequest): Single<ForgotPasswordResponse>
}
