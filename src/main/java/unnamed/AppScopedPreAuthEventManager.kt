/*
 * Turns user actions before login into analytics events and posts them in the background. Each
 * handler puts its arguments into a snake_case attribute map under a fixed event name. It then
 * passes them to sendEmailEvent or sendSuiteEvent, which differ only in the builder they use. Both
 * senders launch on the shared scope, build the event, then call api.addPreAuthEvent, so handlers
 * return before anything is sent. Cancellation is rethrown; other failures are logged on the mail
 * path and dropped on the suite path.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * [AppScopedPreAuthEventManager] tracks events that happen before the user logs in.
 */
class AppScopedPreAuthEventManager : EventManager {
  companion object {
    /**
     * Used only by the mail path's failure branch; the suite path logs nothing.
     */
    private val logger = LoggerFactory.getLogger(AppScopedPreAuthEventManager::class.java, "app-scoped-pre-auth-event-manager")
  }

  private val suiteEventBuilder: PreAuthSuiteEventBuilder
  private val emailEventBuilder: PreAuthMailEventBuilder
  private val api: PreAuthEventApi
  /**
   * With a plain Job, one child's failure would cancel the whole scope, so both senders catch
   * every Throwable except cancellation to keep later events flowing.
   */
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + Job())

  constructor(
    suiteEventBuilder: PreAuthSuiteEventBuilder,
    emailEventBuilder: PreAuthMailEventBuilder,
    api: PreAuthEventApi,
  ) {
    this.suiteEventBuilder = suiteEventBuilder
    this.emailEventBuilder = emailEventBuilder
    this.api = api
  }

  override fun onForgotPasswordRequested(
    domain: String,
    sourceHook: String,
    entityId: String,
    hasSuccessfulLogin: Boolean?,
    hasLoginFailed: Boolean,
    invalidEmail: String?,
  ) {
    // mapOf keeps null values, so a null invalidEmail or hasSuccessfulLogin reaches the builder as
    // a null entry rather than being left out.
    sendEmailEvent(
      entityId = entityId,
      eventName = "forgot_password_requested",
      attributes = mapOf(
        "invalid_email" to invalidEmail,
        "domain" to domain,
        "source_hook" to sourceHook,
        "has_successful_login" to hasSuccessfulLogin,
        "has_login_failed" to hasLoginFailed,
      ),
    )
  }

  override fun onAccountLoginRequested(
    entityId: String,
    firstLoginOnDevice: Boolean,
    noOfAccounts: Int,
    domain: String,
    sourceHook: String,
    loginScreen: String?,
  ) {
    sendEmailEvent(
      entityId = entityId,
      eventName = "account_login_requested",
      attributes = mapOf(
        "first_login_on_device" to firstLoginOnDevice,
        "no_of_accounts" to noOfAccounts,
        "domain" to domain,
        "source_hook" to sourceHook,
        "login_screen" to loginScreen,
      ),
    )
  }

  override fun onLoginFailed(
    invalidEmail: String,
    domain: String,
    sourceHook: String,
    hasSuccessfulLogin: Boolean?,
    error: String,
    loginScreen: String?,
  ) {
    // The invalid email doubles as the entity id, so it is sent both as entityId and under
    // invalid_email.
    sendEmailEvent(
      entityId = invalidEmail,
      eventName = "login_failed",
      attributes = mapOf(
        "invalid_email" to invalidEmail,
        "domain" to domain,
        "source_hook" to sourceHook,
        "has_successful_login" to hasSuccessfulLogin,
        "error" to error,
        "login_screen" to loginScreen,
      ),
    )
  }

  /**
   * Sent when the user taps the sign-in button on the login page.
   */
  fun onLoginButtonClicked(
    email: String,
    sourceHook: String,
  ) {
    // Goes through the suite builder, unlike the login handlers above, which use the mail builder.
    sendSuiteEvent(
      entityId = email,
      eventName = "login_button_clicked",
      attributes = mapOf(
        "source_hook" to sourceHook,
      ),
    )
  }

  fun onLoginPageViewed(
    sourceHook: String,
  ) {
    sendSuiteEvent(
      entityId = "dummy_entity_id", // no user id exists yet on the login page, so a dummy entity id is used
      eventName = "login_page_viewed",
      attributes = mapOf(
        "source_hook" to sourceHook,
      ),
    )
  }

  open fun onLoginFailedAction(
    entityId: String,
    invalidEmail: String,
    error: String,
    browserName: String,
    sourceHook: String,
    hasSuccessfulLogin: Boolean?,
    domain: String,
    action: String,
  ) {
    // Carries the login_failed fields except login_screen, and adds browser_name and action.
    sendEmailEvent(
      entityId = entityId,
      eventName = "login_failed_action",
      attributes = mapOf(
        "invalid_email" to invalidEmail,
        "domain" to domain,
        "source_hook" to sourceHook,
        "has_successful_login" to hasSuccessfulLogin,
        "browser_name" to browserName,
        "action" to action,
        "error" to error,
      ),
    )
  }

  fun onCustomerLogout(email: String) {
    // The only handler here that overrides the FlockAccount default, sending TitanCustomer with no
    // attributes.
    sendSuiteEvent(
      entityId = email,
      eventName = "customer_logout_requested",
      attributes = emptyMap(),
      accountType = AccountType.TitanCustomer,
    )
  }

  fun onMailboxLogout(email: String) {
    sendSuiteEvent(
      entityId = email,
      eventName = "mailbox_logout_requested",
      attributes = emptyMap(),
    )
  }

  /**
   * Returns at once; building and posting run later in a coroutine on the Default dispatcher, so
   * two calls in a row may post in either order.
   */
  fun sendEmailEvent(
    entityId: String,
    eventName: String,
    attributes: Map<String, Any?>,
    accountType: AccountType = AccountType.FlockAccount,
  ) {
    scope.launch {
      try {
        val event = emailEventBuilder.build(
          eventName = eventName,
          attributes = attributes,
          entityId = entityId,
          accountType = accountType,
        )
        api.addPreAuthEvent(event)
      } catch (ex: Throwable) {
        // On the JVM, coroutine cancellation uses this java.util.concurrent type, so rethrowing
        // lets a cancelled coroutine end as cancelled instead of being logged as a send failure.
        if (ex is CancellationException) throw ex
        logger.error("Failed to send event $eventName, entityId: $entityId, attrs: $attributes", ex)
      }
    }
  }

  fun sendSuiteEvent(
    entityId: String,
    eventName: String,
    attributes: Map<String, Any?>,
    accountType: AccountType = AccountType.FlockAccount,
  ) {
    scope.launch {
      try {
        // Same build-then-post sequence as sendEmailEvent; if the builder throws, the api call is
        // skipped.
        val event = suiteEventBuilder.build(
          eventName = eventName,
          attributes = attributes,
          entityId = entityId,
          accountType = accountType,
        )
        api.addPreAuthEvent(event)
      } catch (ex: Throwable) {
        // failures other than cancellation are ignored
        if (ex is CancellationException) throw ex
      }
    }
  }
}
