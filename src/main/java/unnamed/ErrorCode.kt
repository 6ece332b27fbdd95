package unnamed

/** Why a password reset was refused, as the backend's "error" names it (ForgotPasswordFailureResponse). */
enum class ErrorCode {
    ACCOUNT_NOT_FOUND,
    DOMAIN_NOT_FOUND,
    NOT_FOUND,
    ALTERNATE_EMAIL_NOT_FOUND,
    NON_FLOCK_CLOUD_DOMAIN,
    UNABLE_TO_SEND_EMAIL,
}
