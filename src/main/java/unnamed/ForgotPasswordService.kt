package unnamed

interface ForgotPasswordService {
    @k28("email/forgot-password")
    fun forgotPassword(@jk0 forgotPasswordRequest: ForgotPasswordRequest): jaa<ForgotPasswordResponse>
}
