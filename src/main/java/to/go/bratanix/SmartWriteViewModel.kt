package to.go.bratanix

import android.content.Context
import android.graphics.Typeface
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import email.titan.app.R
import to.go.app.utils.network.FMErrorType
import unnamed.AppBuildConfig
import unnamed.SmartWriteService
import unnamed.AttributeService
import unnamed.ClockProvider
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import unnamed.FeaturePaywallHelper
import unnamed.LoggerFactory
import unnamed.MailEventReporter
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import unnamed.FeatureType
import unnamed.Tone
import unnamed.WritingLength
import unnamed.addDisposable
import unnamed.addSubscription
import unnamed.clickableSpan
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import unnamed.parseFMError
import unnamed.replacePlaceholder
import androidx.compose.runtime.mutableStateOf

/**
 * Holds one compose session's selections, counters and results. Every subscription goes into
 * disposables, which are disposed in onCleared.
 */
class SmartWriteViewModel(
    val context: Context,
    private val smartWriteService: SmartWriteService,
    private val smartWriteStore: ClockProvider,
    private val attributeService: AttributeService,
    private val medusaEventManager: MailEventReporter,
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val threadId: Long,
    private val firstLoginOnTitan: Long,
) : ViewModel() {
    /**
     * Factory used to create this view model for a given [threadId].
     */
    interface ViewModelFactory {
        fun create(
            threadId: Long,
        ): SmartWriteViewModel
    }

    // tracks if the user was rate limited during this session
    private var rateLimited: Boolean = false

    // the number of times the generate button is clicked
    private var generateCount: Int = 0

    // the number of times try another option button is clicked
    private var tryAnotherCount: Int = 0

    // whether learn more was clicked
    private var learnMoreOpened: Boolean = false

    // this value is set when the example for the user input is used
    private var exampleUsed: Boolean = false

    // user input selections for Write with AI sessions
    // tone response type
    val responseState: MutableState<Tone?> = mutableStateOf(null)

    // writing length the AI should generate
    val optionState: MutableState<WritingLength?> = mutableStateOf(null)

    // user input for specific instructions to smart write
    val promptState: MutableState<String> = mutableStateOf("")

    // holds the generated subject and body for suggestions on generating new content
    val resultState: MutableState<String> = mutableStateOf("")

    // state variable used for tracking isGenerating when user hits the generate button
    val loadingState: MutableState<Boolean> = mutableStateOf(false)

    // keeps track if smart write is enabled
    val isEnabled: Boolean = smartWriteStore.isSmartWriteEnabled()

    // true while less than 90% of the generation limit has been used
    val nearLimitState: MutableState<Boolean> = mutableStateOf(false)

    // remaining options for the current generation, reset on each new generate
    val remainingGenerations: MutableIntState = mutableIntStateOf(3)

    // timer to track how long the user has been rate limited
    val retryTimer: MutableLongState = mutableLongStateOf(0L)

    // number of Compose requests user has remaining
    val progressCount: MutableIntState = mutableIntStateOf(-1)

    // post events for navigation
    val navigationEvent: LiveData<String> = MutableLiveData("")

    // track the subject and body generated
    var subject: String = ""
        private set
    var body: String = ""
        private set

    private val disposables = CompositeDisposable()

    // number of times the user can generate email content per feature allocation
    val generationLimit = featurePaywallHelper.getFeatureLimit(FeatureType.TITAN_AI)?.toIntOrNull()

    /**
     * Each change in the stored generation count goes through updateProgress.
     */
    init {
        addSubscription(
            smartWriteStore.generationCountUpdates().observe { count -> updateProgress(count) },
            disposables,
        )
    }

    /**
     * Checks if the user has exceeded their generation limit.
     */
    fun isGenerationLimitReached(): Boolean =
        featurePaywallHelper.isPaywallEnabled() &&
            generationLimit != null &&
            smartWriteStore.getGenerationCount() >= generationLimit

    /**
     * Saves the Smart Write Compose consent
     */
    fun subscribeToConsent() {
        val disposable = attributeService
            .setSmartWriteConsent(true)
            .subscribe(
                { smartWriteStore.setConsentGiven(true) },
                { throwable ->
                    logger.error("Failed to update smart write consent", throwable)
                },
            )

        addDisposable(disposable, disposables)
    }

    /**
     * Initiates the generation of Smart Write content.
     * @param tryAnother If true, the user is trying another option, which handles certain analytics
     *                   tracking.
     */
    fun generate(tryAnother: Boolean = false) {
        // Clears any countdown from an earlier rate limit before this attempt.
        retryTimer.longValue = 0L
        // At the limit, no request is made and no counter changes. The navigation event name
        // depends on which button was used.
        if (isGenerationLimitReached()) {
            postNavigationEvent(
                if (tryAnother) {
                    "smart_write_try_another_option"
                } else {
                    "smart_write_generate"
                },
            )
            return
        }

        // A new generate starts from 2. Each try-another removes one, so generate, try, try gives
        // 2, 1, 0.
        if (tryAnother) {
            remainingGenerations.intValue = remainingGenerations.intValue - 1
        } else {
            remainingGenerations.intValue = 2
        }

        // Cleared again in sendGenerateAnalytics on success or in applyErrorState on failure.
        loadingState.value = true

        if (tryAnother) {
            tryAnotherCount++
        } else {
            generateCount++
        }

        val disposable = smartWriteService.generateContent(
            
            intent = "Compose",
            tone = responseState.value,
            writingLength = optionState.value,
            recipient = null,
            filterPrompt = promptState.value,
            body = null,
        ).subscribe(
            { result ->
                subject = result.subject()
                // Both must be set before sendGenerateAnalytics, because buildResultText reads
                // them.
                body = result.body()

                sendGenerateAnalytics(tryAnother)
            },
            { throwable ->
                logger.error("Smart Write Content generation failed", throwable)

                applyErrorState(throwable, tryAnother)
            },
        )

        addDisposable(disposable, disposables)
    }

    /**
     * Updates all the components of the error state for Smart Write Compose and tracks
     * the errors returned.
     */
    private fun applyErrorState(throwable: Throwable, tryAnother: Boolean) {
        // Loading is cleared for every failure, including error types that get no other handling.
        loadingState.value = false

        // A throwable that parseFMError cannot read has no type, so it falls to else. Nothing is
        // tracked for it.
        when (parseFMError(throwable)?.errorType) {
            FMErrorType.FeatureLimitExceeded -> {
                medusaEventManager.trackSmartWriteError(
                    error = "feature_limit_exceeded",
                )
                postNavigationEvent(
                    if (tryAnother) {
                        "smart_write_try_another_option"
                    } else {
                        "smart_write_generate"
                    },
                )
            }

            FMErrorType.TooManyRequests -> {
                medusaEventManager.trackSmartWriteError(
                    error = "daily_rate_limit_exceeded",
                )

                // Parsed again; the branch matched, so the result is non-null. A missing
                // retry-after becomes 0.
                val retryAfter = parseFMError(throwable)!!.retryAfter ?: 0L
                medusaEventManager.trackRateLimitReset(
                    reset_after = retryAfter.toString(),
                )

                // Stays true for the rest of the session and is reported by trackRateLimitShown.
                rateLimited = true
                retryTimer.longValue = retryAfter
            }

            else -> return
        }
    }

    /**
     * Updates the result state and sends analytics for the generated result.
     */
    fun sendGenerateAnalytics(tryAnother: Boolean) {
        // Besides analytics, this ends loading, publishes the result and records the generation.
        loadingState.value = false
        resultState.value = buildResultText()

        // Runs only after a successful response, so failed attempts are not recorded here.
        smartWriteService.recordGeneration()

        // wordCount splits on single spaces. "write a note" gives 3, an empty prompt gives 1, and
        // a double space adds an empty piece.
        medusaEventManager.trackComposeResponseGenerated(
            prompt = promptState.value,
            tone = responseState.value?.medusaValue,
            length = optionState.value?.medusaValue,
            learnMore = toYesNo(learnMoreOpened),
            example = toYesNo(exampleUsed),
            wordCount = promptState.value.split(" ").size,
            action = if (tryAnother) "try_another_option" else "generate",
        )
    }

    /**
     * Builds the result text from the generated subject and body.
     */
    fun buildResultText(): String {
        // With no subject, only the body is shown. Otherwise the result is "<label>: subject", a
        // blank line, then the body.
        return if (subject == "") {
            body
        } else {
            val subjectTitle = context.getString(R.string.smart_write_response_subject)
            "$subjectTitle: $subject\n\n$body"
        }
    }

    /**
     * Tracks consent event for Smart Write
     */
    fun trackConsentChoice(optIn: Boolean) {
        if (optIn) {
            medusaEventManager.trackTitanAiConsentGranted()
        } else {
            medusaEventManager.trackTitanAiConsentDenied()
        }
    }

    /**
     * Sends a summary of the session based on the user interaction with the Smart Write.
     */
    fun trackSessionSummary() {
        medusaEventManager.trackSmartWriteSessionSummary(
            prompt = promptState.value,
            tone = responseState.value?.medusaValue,
            length = optionState.value?.medusaValue,
            learnMore = toYesNo(learnMoreOpened),
            example = toYesNo(exampleUsed),
            generated = generateCount,
            tryAnother = tryAnotherCount,
            wordCount = promptState.value.split(" ").size,
            threadId = threadId.toString(),
        )
    }

    /**
     * Tracks the start of the Smart Write Onboarding
     */
    fun trackOnboardingStart() {
        val maxGenerations = generationLimit
        medusaEventManager.trackOnboardingStarted(
            medium = "smart_write_composer",
            firstLoginOnTitan = firstLoginOnTitan,
            trialEndTime = featurePaywallHelper.getTrialEndTime(),
            isTrial = featurePaywallHelper.isTrial(),
            maxGenerations = maxGenerations,
            generationsLeft = if (maxGenerations != null) {
                smartWriteService.getGenerationsLeft()
            } else {
                null
            },
        )
    }

    /**
     * Track the Paywall interaction
     */
    fun showPaywall() {
        medusaEventManager.trackSmartWriteConsentModalSeen()
    }

    /**
     * Builds the consent text for a user when displaying user consent
     */
    fun buildConsentText(): SpannableStringBuilder {
        val resources = context.resources
        // The second argument of getText is the fallback used when the id is absent. It does not
        // fill the placeholder.
        val text = resources.getText(R.string.smart_write_consent_desc_text, AppBuildConfig.getProduct().appName)
        // The cast needs the resource to carry markup. A plain String result would throw
        // ClassCastException.
        val spanned = text as SpannedString
        val annotations = spanned.getSpans(0, spanned.length, Annotation::class.java)
        val builder = SpannableStringBuilder(spanned)
        builder.replacePlaceholder("%s", AppBuildConfig.getProduct().appName)
        for (annotation in annotations) {
            // Positions come from builder, not spanned, so they match the text after the
            // placeholder replacement.
            val start = builder.getSpanStart(annotation)
            val end = builder.getSpanEnd(annotation)

            // Links are matched on the annotation key and bold on its value. Any other annotation
            // is left as plain text.
            if (annotation.key == "link") {
                builder.setSpan(
                    clickableSpan {
                    },
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            } else if (annotation.value == "bold") {
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
        return builder
    }

    /**
     * Tracks the "Learn more" click event from the Smart Write Suggest Mode
     */
    fun onLearnMoreClicked() {
        learnMoreOpened = true
        medusaEventManager.trackLearnMoreClicked()
    }

    /**
     * Tracks if the example button was selected for the Smart Write Suggest Mode
     */
    fun onExampleSelected(example: String) {
        exampleUsed = true
        medusaEventManager.trackExampleSelected(selectedSuggestion = example)
    }

    /**
     * Track an event when the rate limit is reached
     */
    fun trackRateLimitShown() {
        medusaEventManager.trackRateLimitShown(generating_exhausted = toYesNo(rateLimited))
    }

    /**
     * Track an event when the settings button is clicked
     */
    fun onSettingsOpened() {
        medusaEventManager.trackSettingsOpened()
    }

    /**
     * Posts the navigation event with the given name
     */
    fun postNavigationEvent(name: String) {
        (navigationEvent as MutableLiveData<String>).postValue(name)
    }

    /**
     * Tracks the retry for generating smart write content.
     */
    fun onRetry() {
        medusaEventManager.trackRetryClicked()
    }

    /**
     * Updates the progress count for the Smart Write Compose generation limits
     */
    fun updateProgress(progress: Int) {
        if (featurePaywallHelper.isPaywallEnabled()) {
            generationLimit?.let { maxGenerations ->
                val count = maxGenerations - progress
                // This is read before setIntValue below, so it sees the previous count.
                if (progressCount.intValue == -1) {
                    trackOnboardingStart()
                }

                // The 1.0 forces floating-point division. With a limit of 10, progress 8 gives 0.8
                // (true) and progress 9 gives 0.9 (false).
                nearLimitState.value = progress * 1.0 / maxGenerations < 0.9

                progressCount.intValue = count
            }
        }
    }

    /** The prompt went over the screen's word limit. */
    fun onPromptLimitExceeded() {
        medusaEventManager.trackSmartWriteError(error = "prompt_limit_exceeded")
    }

    /** The "try another" options of this generation are used up. */
    fun onRegenerationsExhausted() {
        medusaEventManager.trackSmartWriteError(error = "regenerations_exhausted")
    }

    fun trackPromptSubmitted(userPrompt: String) {
        medusaEventManager.trackPromptSubmitted(prompt = userPrompt)
    }

    fun toYesNo(value: Boolean): String = if (value) "yes" else "no"

    /**
     * Disposing stops pending requests and count updates from writing state after the view model
     * is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(SmartWriteViewModel::class.java, "smart-write-fragment-view-model")
    }
}
