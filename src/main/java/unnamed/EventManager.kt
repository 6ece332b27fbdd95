/*
 * Declares the three sign-in steps recorded before any account exists: a forgot-password request,
 * a login request and a failed login. Each is tagged with the domain and the hook it came from.
 */
package unnamed

/**
 * Records the sign-in events that happen before an account exists in the app.
 */
interface EventManager {
    fun onForgotPasswordRequested(
        domain: String,
        sourceHook: String,
        entityId: String,
        hasSuccessfulLogin: Boolean?,
        hasLoginFailed: Boolean,
        invalidEmail: String?,
    )

    fun onAccountLoginRequested(
        entityId: String,
        firstLoginOnDevice: Boolean,
        noOfAccounts: Int,
        domain: String,
        sourceHook: String,
        loginScreen: String?,
    )

    fun onLoginFailed(
        invalidEmail: String,
        domain: String,
        sourceHook: String,
        hasSuccessfulLogin: Boolean?,
        error: String,
        loginScreen: String?,
    )
}
