/*
 * Turns pre-authentication actions such as login requests, login failures, 2FA screens and SSO
 * redirects into analytics events without blocking the caller. Each tracking method assembles an
 * attribute map and passes it, with an event name and entity id, to sendEmailEvent or
 * sendSuiteEvent. Those launch a coroutine on a shared IO scope that builds the event with the
 * matching builder and hands the result to the pre-auth service. Every event is built with
 * AccountType.FlockAccount, and separate sends are not ordered relative to one another.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The three collaborators are kept as fields; the coroutine scope is built per instance in init
 * rather than passed in.
 */
class MedusaPreAuthEventManager(emailEventBuilder: PreAuthMailEventBuilder, suiteEventBuilder: PreAuthSuiteEventBuilder, medusaPreAuthService: PreAuthEventSender) : EventManager {
    /**
     * Sends two events: an email event carrying the full attributes and a suite event named
     * mailbox_login_requested carrying only source_hook. A null loginScreen stays in the map as a
     * null value.
     */
    override fun onAccountLoginRequested(entityId: String, isFirstLoginOnDevice: Boolean, noOfAccounts: Int, domain: String, sourceHook: String, loginScreen: String?) {
        this.sendEmailEvent(entityId = entityId, eventName = "account_login_requested", attributes = mapOf(
            "first_login_on_device" to isFirstLoginOnDevice,
            "no_of_accounts" to noOfAccounts,
            "domain" to domain,
            "source_hook" to sourceHook,
            "login_screen" to loginScreen))
        // Launched separately from the email event above, so the two may be recorded in either
        // order.
        this.sendSuiteEvent(entityId = entityId, eventName = "mailbox_login_requested", attributes = mapOf(
            "source_hook" to sourceHook))
    }
    /**
     * The 2FA trackers all add account_id as a Long next to domain and source_hook.
     */
    fun track2faAuthAppClicked(entityId: String, domain: String, sourceHook: String, accountId: Long) {
        this.sendEmailEvent(entityId = entityId, eventName = "2fa_login_authapp_clicked", attributes = mapOf(
            "domain" to domain,
            "source_hook" to sourceHook,
            "account_id" to accountId))
    }
    fun track2faLoginRecovClicked(entityId: String, domain: String, sourceHook: String, accountId: Long) {
        this.sendEmailEvent(entityId = entityId, eventName = "2fa_login_recov_clicked", attributes = mapOf(
            "domain" to domain,
            "source_hook" to sourceHook,
            "account_id" to accountId))
    }
    fun track2faLoginViewed(entityId: String, loginScreen: String, domain: String, sourceHook: String, accountId: Long, isFirstLogin: Boolean) {
        this.sendEmailEvent(entityId = entityId, eventName = "2fa_login_viewed", attributes = mapOf(
            "login_screen" to loginScreen,
            "domain" to domain,
            "source_hook" to sourceHook,
            "account_id" to accountId,
            "is_first_login" to isFirstLogin))
    }
    /**
     * hasSuccessfulLogin and invalidEmail may be null and go into the map as null values.
     */
    override fun onForgotPasswordRequested(domain: String, sourceHook: String, entityId: String, hasSuccessfulLogin: Boolean?, hasLoginFailed: Boolean, invalidEmail: String?) {
        this.sendEmailEvent(entityId = entityId, eventName = "forgot_password_requested", attributes = mapOf(
            "invalid_email" to invalidEmail,
            "domain" to domain,
            "source_hook" to sourceHook,
            "has_successful_login" to hasSuccessfulLogin,
            "has_login_failed" to hasLoginFailed))
    }
    /**
     * With no separate entity id, the rejected email serves as both the entity id and the
     * invalid_email attribute.
     */
    override fun onLoginFailed(invalidEmail: String, domain: String, sourceHook: String, hasSuccessfulLogin: Boolean?, error: String, loginScreen: String?) {
        this.sendEmailEvent(entityId = invalidEmail, eventName = "login_failed", attributes = mapOf(
            "invalid_email" to invalidEmail,
            "domain" to domain,
            "source_hook" to sourceHook,
            "has_successful_login" to hasSuccessfulLogin,
            "error" to error,
            "login_screen" to loginScreen))
    }
    // Builds the event off the caller's thread and hands it to the pre-auth service.
    fun sendEmailEvent(entityId: String, eventName: String, attributes: Map<String, *>) {
        // Returns as soon as the coroutine is launched; because of the SupervisorJob, one failed
        // build or send does not cancel the scope, so later events still launch.
        scope.launch {
            val response = emailEventBuilder.build(eventName, attributes, entityId, AccountType.FlockAccount)
            medusaPreAuthService.recordEvent(response)
        }
    }
    /**
     * Mirrors sendEmailEvent but builds with the suite builder; both share the same scope and
     * service.
     */
    fun sendSuiteEvent(entityId: String, eventName: String, attributes: Map<String, *>) {
        scope.launch {
            val response = suiteEventBuilder.build(eventName, attributes, entityId, AccountType.FlockAccount)
            medusaPreAuthService.recordEvent(response)
        }
    }



    fun track2faLoginHelpClicked(entityId: String, domain: String, sourceHook: String, accountId: Long, loginScreen: String) {
        sendEmailEvent(entityId = entityId, eventName = "2fa_login_help_clicked", attributes = mapOf(
            "domain" to domain,
            "source_hook" to sourceHook,
            "account_id" to accountId,
            "login_screen" to loginScreen))
    }


    /**
     * Uses a source key rather than source_hook, as does trackLoginNextClicked.
     */
    fun trackSsoRedirection(entityId: String, source: String, ssoUrl: String) {
        sendEmailEvent(entityId = entityId, eventName = "sso_redirection_initiated", attributes = mapOf(
            "source" to source,
            "sso_url" to ssoUrl))
    }
    fun trackLoginNextClicked(entityId: String, source: String) {
        sendEmailEvent(entityId = entityId, eventName = "account_login_next_clicked", attributes = mapOf(
            "source" to source))
    }
    val emailEventBuilder: PreAuthMailEventBuilder
    val medusaPreAuthService: PreAuthEventSender
    /**
     * IO dispatcher plus SupervisorJob, created in init; every send runs in it.
     */
    val scope: CoroutineScope
    val suiteEventBuilder: PreAuthSuiteEventBuilder
    /**
     * Sends only a suite event, unlike onAccountLoginRequested, which also sends an email event.
     */
    fun trackCustomerLoginRequested(entityId: String, sourceHook: String) {
        this.sendSuiteEvent(entityId = entityId, eventName = "customer_login_requested", attributes = mapOf(
            "source_hook" to sourceHook))
    }
    init {
        this.emailEventBuilder = emailEventBuilder
        this.suiteEventBuilder = suiteEventBuilder
        this.medusaPreAuthService = medusaPreAuthService
        this.scope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))
    }

    /**
     * loginScreen defaults to null, in which case login_screen is sent as a null value.
     */
    fun trackLoginSuccessful(
        entityId: String,
        domain: String,
        sourceHook: String,
        isLoginUsingToken: Boolean,
        isFirstLogin: Boolean,
        accountId : Long,
        loginScreen: String? = null
    ) {
        sendEmailEvent(
            entityId = entityId,
            eventName = "login_successful",
            attributes = mapOf(
                "domain" to domain,
                "source_hook" to sourceHook,
                "is_first_login" to isFirstLogin,
                "is_login_using_token" to isLoginUsingToken,
                "account_id" to accountId,
                "login_screen" to loginScreen,
            )
        )
    }

}
