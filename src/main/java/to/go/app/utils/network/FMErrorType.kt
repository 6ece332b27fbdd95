package to.go.app.utils.network

/**
 * The error kinds the backend names in an error response's "error" field.
 */
enum class FMErrorType {
    AuthenticationError,
    ClearClientCache,
    ClientLabelCountExceeded,
    CustomerInvalidToken,
    DraftDoesNotExist,
    FeatureLimitExceeded,
    FolderAlreadyExist,
    InvalidToken,
    LabelAlreadyExists,
    PasswordChanged,
    TooManyRequests,
    VirusContent,
}
