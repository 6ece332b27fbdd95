/*
 * Hosts a Compose admin panel screen whose variant comes from the "type" extra and whose origin
 * label comes from "src". After injection, onCreate builds the admin URL from the current
 * session's cached account info and takes that session's event reporter. Both must be set before
 * setContent so that InitScreen can read them. The back and copy actions report clicks only for
 * the generic-mailbox nudge variant.
 */
package to.go.bratanix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import javax.inject.Inject
import to.go.bratanix.session.SessionsManager
import unnamed.AdminPanelScreen
import unnamed.AppBuildConfig
import unnamed.AppTheme
import unnamed.MailEventReporter
import unnamed.ScreenType
import unnamed.injector

class AdminPanelActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, type: ScreenType, source: String?) = Intent(
            context,
            AdminPanelActivity::class.java,
        ).putExtra("type", type.name).putExtra("src", source)
    }

    @Inject
    lateinit var sessionsManager: SessionsManager

    /**
     * A missing extra falls back to UNKNOWN, but a name that is not a ScreenType constant makes
     * valueOf throw.
     */
    private val screenType by lazy {
        intent.getStringExtra("type")
            ?.let { ScreenType.valueOf(it) }
            ?: ScreenType.UNKNOWN
    }
    private val source by lazy {
        intent.getStringExtra("src").orEmpty()
    }
    private var webBridge: MailEventReporter? = null
    private var resolvedSource: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injector().repository.inject(this)
        // A null anywhere along the chain (no session, token, account info or URL) leaves an empty
        // string, so the screen then gets an empty adminUrl.
        resolvedSource = sessionsManager.currentSession()?.authToken?.getCachedAccountInfo()?.buildRenewalUrl(
            source,
            AppBuildConfig.getProduct(),
        ).orEmpty()
        webBridge = sessionsManager.currentSession()?.getMailEventReporter()
        setContent {
            InitScreen()
        }
    }

    @Composable
    private fun InitScreen() {
        AppTheme("AdminPanelScreen") {
            AdminPanelScreen(
                onBackPressed = ::onBackPress,
                onCopyClicked = ::onCopyClicked,
                adminUrl = resolvedSource.orEmpty(),
                source = source,
                screenType = screenType,
                showNotAnAdmin = isBannerTypeAllowed(),
            )
        }
    }

    private fun onBackPress() {
        if (screenType == ScreenType.CREATE_GENERIC_MAILBOXES_NUDGE) {
            webBridge?.trackAdditionalMailboxNudgeSecondRedirectionScreenClicked("close")
        }
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onCopyClicked() {
        if (screenType == ScreenType.CREATE_GENERIC_MAILBOXES_NUDGE) {
            webBridge?.trackAdditionalMailboxNudgeSecondRedirectionScreenClicked("copy")
        }
    }

    /**
     * Only AUTO_RENEW_BANNER and GET_NEO_MAIL turn on showNotAnAdmin; because the when is
     * exhaustive, any new ScreenType constant must be added here.
     */
    private fun isBannerTypeAllowed() = when (screenType) {
        ScreenType.UNKNOWN, ScreenType.DNS_BANNER, ScreenType.CREATE_GENERIC_MAILBOXES_NUDGE -> false
        ScreenType.AUTO_RENEW_BANNER, ScreenType.GET_NEO_MAIL -> true
    }
}
