/*
 * Shows the auto-start permission screen. The activity inflates its layout, builds a presenter for
 * its button and picks a content fragment from the injected helper's type; only the Xiaomi helper
 * gets real content. Whether it was launched from settings travels as an intent extra. That flag
 * decides both the up arrow and whether back presses are swallowed. The nested fragment renders
 * two instruction lines, replacing placeholder tokens in string resources with drawable spans
 * located by `findPlaceholderRange`.
 */
package to.go.bratanix.appAutoStart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseActivity
import unnamed.AppBuildConfig
import unnamed.AutoStartActivityBinding
import androidx.databinding.DataBindingUtil
import unnamed.CachedDrawableSpan
import androidx.core.content.ContextCompat
import unnamed.DimensionUtils
import unnamed.LoggerFactory
import unnamed.XiaomiAppAutoStartBinding
import androidx.activity.addCallback
import unnamed.injector

class AppAutoStartActivity : BaseActivity() {
    companion object {
        private val logger = LoggerFactory.getLogger(AppAutoStartActivity::class.java.simpleName)

        /**
         * The extra key must match the one read by `isOpenedFromSettings`.
         */
        fun createIntent(context: Context, isOpenedFromSettings: Boolean): Intent {
            val intent = Intent(context, AppAutoStartActivity::class.java)
            intent.putExtra("is_opened_from_settings", isOpenedFromSettings)
            return intent
        }
    }

    val isOpenedFromSettings: Boolean
        get() = intent.getBooleanExtra("is_opened_from_settings", false)

    @Inject
    lateinit var appAutoStartViewModelFactory: AppAutoStartPresenter.AppAutoStartPresenterFactory

    @Inject
    lateinit var appAutoStartSettingsHelper: AppAutoStartSettingsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the injected factory and helper are read below.
        injector().repository.inject(this)

        val binding = DataBindingUtil.setContentView<AutoStartActivityBinding>(this, R.layout.activity_app_auto_start)

        val appName = getString(R.string.app_name)
        binding.titleView.text = getString(R.string.enable_notifications_description, appName)

        // The presenter gets this activity so that it can start the settings screen and then
        // finish this one.
        val presenter = appAutoStartViewModelFactory.create(this, isOpenedFromSettings)
        binding.presenter = presenter

        if (isOpenedFromSettings) {
            // only show back navigation if opened from settings
            setSupportActionBar(binding.toolbar)
            // Safe to dereference only because `setSupportActionBar` was called on the line
            // before.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Add the appropriate fragment based on the helper type
        val fragment = when (appAutoStartSettingsHelper) {
            is XiaomiAppAutoStartSettingsHelper -> XiaomiAppAutoStartFragment()
            else -> {
                logger.warn("Inside auto Start activity even when device does not require it")
                // An empty fragment keeps the container valid for any other helper type.
                Fragment()
            }
        }
        // Adds the fragment each time `onCreate` runs, including recreation with a saved state.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, fragment, null)
            .commit()

        // no-op back handler, enabled only when not opened from settings
        onBackPressedDispatcher.addCallback(this, !isOpenedFromSettings) {}
    }

    class XiaomiAppAutoStartFragment : Fragment() {
        private lateinit var binding: XiaomiAppAutoStartBinding

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // `attachToParent` is false because the fragment manager attaches the returned view
            // itself.
            binding = XiaomiAppAutoStartBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Set up step 1 text with arrow images
            val step1Text = buildStep1Text(requireContext())
            binding.step1Text.text = step1Text

            // Set up step 2 text with app icon and switch
            val step2Text = buildStep2Text(requireContext())
            binding.step2Text.text = step2Text
        }

        /**
         * The string resource must contain both `$img1` and `$img2`; each token is covered by a
         * span and not removed.
         */
        fun buildStep1Text(context: Context): SpannableString {
            val spannableString = SpannableString(
                getString(R.string.enable_notification_activity_xiaomi_step1_substep)
            )

            // the same arrow drawable replaces both placeholders
            val arrowDrawable = ContextCompat.getDrawable(context, R.drawable.arrow_right)?.mutate()!!
                .apply{
                // Gives a 12dp square; a span needs bounds set or the drawable has no size to
                // draw.
                setBounds(0, 0, DimensionUtils.dpToPx(context, 12), DimensionUtils.dpToPx(context, 12))
            }

            // The same drawable instance backs both spans, so both arrows share these bounds.
            findPlaceholderRange(spannableString, "\$img1").let {
                spannableString.setSpan(
                    CachedDrawableSpan(arrowDrawable),
                    it.first,
                    it.second,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            findPlaceholderRange(spannableString, "\$img2").let {
                spannableString.setSpan(
                    CachedDrawableSpan(arrowDrawable),
                    it.first,
                    it.second,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannableString
        }

        fun buildStep2Text(context: Context): SpannableString {
            val appName = getString(R.string.app_name)
            val spannableString = SpannableString(
                getString(R.string.enable_notification_activity_xiaomi_step2, appName)
            )

            // The app icon comes from build config, not a fixed drawable, and is sized to 26dp
            // square.
            val appIconDrawable = ContextCompat.getDrawable(context, AppBuildConfig.getAppIcon())?.mutate()!!.apply{
                setBounds(0, 0, DimensionUtils.dpToPx(context, 26), DimensionUtils.dpToPx(context, 26))
            }

            findPlaceholderRange(spannableString, "\$img1").let {
                spannableString.setSpan(
                    CachedDrawableSpan(appIconDrawable),
                    it.first,
                    it.second,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Non-square bounds, 34dp by 18dp, match the wide shape of a switch.
            val switchDrawable = ContextCompat.getDrawable(context, R.drawable.switch_xiaomi)?.mutate()!!.apply {
                setBounds(0, 0, DimensionUtils.dpToPx(context, 34), DimensionUtils.dpToPx(context, 18))
            }

            findPlaceholderRange(spannableString, "\$img2").let {
                spannableString.setSpan(
                    CachedDrawableSpan(switchDrawable),
                    it.first,
                    it.second,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannableString
        }

        /**
         * Returns a start-inclusive, end-exclusive range. For example, `$img1` at index 10 gives
         * (10, 15), which covers exactly the token under `SPAN_EXCLUSIVE_EXCLUSIVE`.
         */
        fun findPlaceholderRange(spannable: SpannableString, search: String): Pair<Int, Int> {
            // Finds only the first occurrence, and gives -1 if the token is absent, so callers
            // rely on each token appearing in the string.
            val start = spannable.indexOf(search)
            val end = start + search.length
            return Pair(start, end)
        }
    }
}
