/*
 * Turns an incoming deeplink URI into the next screen to show. onCreate logs the URI with its
 * query and fragment removed, registers a back-press callback that reads finishAllowed, and
 * launches a coroutine that runs openDeeplink. deeplinkIntent tests the URI against the is…Link
 * predicates in a fixed order and builds an Intent. It returns null when the link is handled in
 * place, as with the survey template or opening in a browser. openDeeplink starts any returned
 * intent with new-task and clear-top flags and no animation, then finishes this activity.
 */
package to.go.bratanix.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import to.go.bratanix.ComposerActivity
import to.go.bratanix.HomeActivity.Companion.createHomeIntent
import to.go.bratanix.account.AccountType
import to.go.bratanix.login.LoginActivity
import to.go.bratanix.session.SessionSelection
import to.go.bratanix.session.SessionSelection.CustomerSelection
import to.go.bratanix.session.SessionSelection.EmptySelection
import to.go.bratanix.session.SessionSelection.MailSelection
import to.go.bratanix.session.SessionsManager
import unnamed.AppBuildConfig
import unnamed.BackPressCallbacks
import unnamed.Navigator
import unnamed.LoggerFactory
import unnamed.TemplateApplier
import unnamed.injector

internal class DeeplinkActivity : ComponentActivity() {

    /**
     * This value is returned by the back-press callback registered in onCreate. It starts true and
     * is set to false only after openDeeplink starts a target activity.
     */
    private var finishAllowed = true

    private suspend fun deeplinkIntent(uri: Uri?): Intent? {
        // The first matching branch wins. For example, a /login URI that also carries a
        // referralModal actions parameter opens login, because isLoginLink is tested before
        // isReferralLink.
        return when {
            uri == null -> createHomeIntent()
            isLoginLink(uri) -> {
                // isLoginLink already required email_account and slt to be non-empty, so these
                // non-null assertions hold here.
                val email = uri.getQueryParameter("email_account")!!
                val slt = uri.getQueryParameter("slt")!!
                val source = uri.getQueryParameter("utm_source").orEmpty()
                LoginActivity.createIntent(this, email, slt, source)
            }
            isCalendarLink(uri) -> createHomeIntent(AccountType.Calendar)
            isNeoPmfSurveyLink(uri) -> {
                // If the dispatcher or its pool is null, no template is applied. Null is still
                // returned, so openDeeplink only finishes the activity.
                val templateApplier = injector().dispatcher?.getThreadPool()
                if (templateApplier != null) {
                    // isNeoPmfSurveyLink already required url_template to be non-empty.
                    val urlTemplate = uri.getQueryParameter("url_template")!!
                    templateApplier.applyUrlTemplate(urlTemplate)
                }
                return null
            }
            isOnboardingTestMail(uri) -> ComposerActivity.createIntent(this)
            isNeoSiteLink(uri) -> {
                // toBoolean gives true only for "true", ignoring case. A missing parameter gives
                // false and falls through to the session lookup.
                val browser = uri.getQueryParameter("browser").toBoolean()
                if (browser) {
                    Navigator.openUrl(this, uri.toString())
                    null
                } else {
                    val sessionsManager = injector().repository.sessionsManager
                    val selection = getSessionForNeoSiteDeeplink(sessionsManager, uri.toString())
                    buildIntentForSession(selection, uri)
                }
            }
            isReferralLink(uri) -> createHomeIntent(openReferralWidget = true)
            else -> createHomeIntent()
        }
    }

    private suspend fun getSessionForNeoSiteDeeplink(
            sessionsManager: SessionsManager,
            uri: String
    ): SessionSelection {
        // domain may be null, and it is passed unchanged to both lookups.
        val domain = Uri.parse(uri).getQueryParameter("domain")

        // A mail session is preferred over a customer session. EmptySelection is used when neither
        // is found, and buildIntentForSession turns it into a plain home intent.
        return sessionsManager.findNeoSiteMailSession(domain) ?: 
            sessionsManager.findNeoSiteCustomerSession(domain) ?: EmptySelection
    }

    /**
     * This checks only the path prefix, so a /calendar path matches on any authority.
     */
    private fun isCalendarLink(uri: Uri) = uri.path?.startsWith("/calendar") ?: false

    private fun isNeoSiteLink(uri: Uri) =
            AppBuildConfig.getProduct().isNeo &&
                    (uri.authority == "app.neo.space" && uri.path?.startsWith("/site") ?: false)

    private fun isOnboardingTestMail(uri: Uri): Boolean {
        // The path must equal "/mail/" exactly, including the trailing slash.
        return (uri.authority == "app.titan.email" || uri.authority == "app.neo.space") &&
                uri.path == "/mail/" && uri.getQueryParameter("start") == "onboarding-test-mail"
    }

    private fun isNeoPmfSurveyLink(uri: Uri): Boolean {
        return uri.authority == "app.neo.space" && uri.path == "/mail/" && uri.getQueryParameter("start") == "browser" && uri.getQueryParameter("template_type") == "neo_pmf_survey" && !uri.getQueryParameter("url_template").isNullOrEmpty()
    }

    private fun isLoginLink(uri: Uri): Boolean {
        // The elvis operator binds tighter than &&, so a null path counts as no match before the
        // query parameters are checked.
        return uri.path?.startsWith(prefix = "/login") ?: false &&
                !uri.getQueryParameter("email_account").isNullOrEmpty() &&
                !uri.getQueryParameter("slt").isNullOrEmpty()
    }

    private fun isReferralLink(uri: Uri): Boolean {
        // actions is parsed as a JSON array of ActionItem. Example:
        // [{"action":"referralModal","params":{}}] matches, while two items or malformed JSON give
        // false.
        val actions = uri.getQueryParameter("actions") ?: return false

        return try {
            val type = object : TypeToken<List<ActionItem>>() {}.type
            val actionItems: List<ActionItem>? = Gson().fromJson(actions, type)
            actionItems != null && uri.authority == "app.neo.space" && actionItems.size == 1 &&
                    actionItems[0].action == "referralModal"
        } catch (exception: JsonSyntaxException) {
            false
        }
    }

    private suspend fun DeeplinkActivity.openDeeplink(uri: Uri?) {
        val deeplinkIntent = deeplinkIntent(uri)
        if (deeplinkIntent != null) {
            // The flag is cleared before the target starts, so a back press from then on sees
            // false.
            finishAllowed = false
            deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(deeplinkIntent)
            // Disable the transition animation
            overridePendingTransition(0, 0)
        }
        // finish runs whether or not an intent was started, so this activity never stays on
        // screen.
        finish()
    }

    private fun TemplateApplier.applyUrlTemplate(urlTemplate: String) {
        this.applyTemplate(urlTemplate)
    }

    /**
     * Customer and mail selections both open home on the NeoSite tab with the full URI. They
     * differ only in the extras attached.
     */
    private fun buildIntentForSession(selection: SessionSelection, uri: Uri): Intent {
        return when (selection) {
            is CustomerSelection -> this@DeeplinkActivity
                    .createHomeIntent(
                        source = AccountType.NeoSite,
                        openUriInNeoSiteTab = uri.toString()
                    )
                    .putExtra("customer_id", selection.customerId)
                    .putExtra("bundle_id", selection.bundleId)
            is MailSelection -> this@DeeplinkActivity
                    .createHomeIntent(
                        source = AccountType.NeoSite,
                        openUriInNeoSiteTab = uri.toString()
                    )
                    .putExtra("email", selection.mailId)
            EmptySelection -> createHomeIntent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent.data

        // The query and fragment are stripped before logging, so parameters such as slt and
        // email_account stay out of the log.
        LOG.info("Uri received = ${uri?.buildUpon()?.clearQuery()?.fragment(null)?.build()}")

        // The lambda reads finishAllowed on each back press, so it reflects the value at that
        // moment.
        BackPressCallbacks.forActivity(this).add { finishAllowed }
        // A coroutine is needed because deeplinkIntent suspends during the session lookups.
        lifecycleScope.launch { openDeeplink(uri) }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(DeeplinkActivity::class.java,
                "deeplink-activity")
    }

    /**
     * Gson fills one ActionItem per element of the actions array. Only action is read by
     * isReferralLink.
     */
    private data class ActionItem(
        @SerializedName("action") val action: String,
        @SerializedName("params") val params: Map<String, String>
    )

}
