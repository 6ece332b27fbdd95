package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo
import to.go.welrito.EmailTemplateService

/**
 * The template list of the composer's templates screen: the account's templates (loaded once) and
 * the plan's cap on the user's own templates.
 */
class EmailTemplateViewModel(
    private val emailTemplateService: EmailTemplateService,
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val medusaEventManager: MailEventReporter,
) : ViewModel() {
    private val templates = MutableLiveData<List<Template>>()
    private val disposables = CompositeDisposable()

    init {
        emailTemplateService.getTemplates()
            .subscribeOn(Schedulers.io())
            .subscribe({ templates.postValue(it) }, { logger.error("Failed to load templates", it) })
            .addTo(disposables)
    }

    fun getTemplates(): LiveData<List<Template>> = templates

    /** How many templates of their own the plan lets the user keep, or null when it doesn't cap them. */
    fun getCappingLimit(): Int? = featurePaywallHelper.getFeatureLimit(FeatureType.EMAIL_TEMPLATES)?.toIntOrNull()

    fun onCappingBannerShown(templateCount: Int) {
        medusaEventManager.sendMailEvent("templates_capping_banner_shown", mapOf("templates_created" to templateCount))
    }

    fun recordCappingBannerClick(cappingLimit: Int) {
        medusaEventManager.sendMailEvent("templates_capping_banner_clicked", mapOf("templates_limit" to cappingLimit))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    private companion object {
        val logger = LoggerFactory.getLogger(EmailTemplateViewModel::class.java, "email-template-view-model")
    }
}
