/*
 * Stand-in for androidx.activity's ComponentActivity (an AAR): an Activity with a Lifecycle, a
 * ViewModelStore kept across configuration changes, an OnBackPressedDispatcher, result launchers
 * that go through startActivityForResult / startIntentSenderForResult, and MenuProviders.
 */
package androidx.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner,
    HasDefaultViewModelProviderFactory, MenuHost {

    private val lifecycleRegistry = LifecycleRegistry(this)
    private var store: ViewModelStore? = null
    private val menuProviders = ArrayList<MenuProvider>()
    /**
     * Callbacks live only in this map for as long as the object exists, so a result that arrives
     * after the activity is recreated goes to super. androidx keeps pending results through its
     * saved state instead. androidx also throws when a launcher is registered once the lifecycle
     * is STARTED, while this stub registers at any time.
     */
    private val resultCallbacks = HashMap<Int, (Int, Intent?) -> Unit>()
    private var nextRequestCode = RESULT_REQUEST_CODE_BASE

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /** Back presses go to the added callbacks first, then to the Activity's own back behaviour. */
    val onBackPressedDispatcher = OnBackPressedDispatcher { super.onBackPressed() }

    init {
        // The framework calls these around each lifecycle method: the Lifecycle moves up after
        // onCreate/onStart/onResume and down before onPause/onStop/onDestroy.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) =
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

            override fun onActivityPostStarted(activity: Activity) =
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)

            override fun onActivityPostResumed(activity: Activity) =
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

            override fun onActivityPrePaused(activity: Activity) =
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)

            override fun onActivityPreStopped(activity: Activity) =
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

            override fun onActivityPreDestroyed(activity: Activity) =
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        lifecycleRegistry.addObserver(LifecycleEventObserver { _, event ->
            when {
                // The retained store is only readable until the activity resumes: take it now.
                event == Lifecycle.Event.ON_CREATE && store == null ->
                    store = (lastNonConfigurationInstance as? NonConfigurationInstances)?.viewModelStore
                event == Lifecycle.Event.ON_DESTROY && !isChangingConfigurations -> store?.clear()
            }
        })
    }

    override val viewModelStore: ViewModelStore
        get() {
            checkNotNull(application) { "Your activity is not yet attached to the Application instance." }
            return store ?: ((lastNonConfigurationInstance as? NonConfigurationInstances)?.viewModelStore
                ?: ViewModelStore()).also { store = it }
        }

    /**
     * androidx gives a SavedStateViewModelFactory with creation extras that carry the Application
     * and the SavedStateRegistryOwner. This stub gives a new NewInstanceFactory on each call and
     * does not override defaultViewModelCreationExtras. By default, then, it can only make view
     * models that have a no-argument constructor.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.NewInstanceFactory()

    /** Keeps the view models for the activity that replaces this one after a configuration change. */
    final override fun onRetainNonConfigurationInstance(): Any? {
        val viewModelStore = store ?: (lastNonConfigurationInstance as? NonConfigurationInstances)?.viewModelStore
        return viewModelStore?.let { NonConfigurationInstances(it) }
    }

    @Deprecated("Use onBackPressedDispatcher")
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    // Results ------------------------------------------------------------------------------

    /** Registers a launch for [contract] whose parsed result goes to [callback]. */
    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> = object : ActivityResultLauncher<I>() {
        override fun launch(input: I) = launchForResult(contract, input, callback)
    }

    internal fun <I, O> launchForResult(contract: ActivityResultContract<I, O>, input: I, callback: ActivityResultCallback<O>) {
        val synchronous = contract.getSynchronousResult(this, input)
        // The callback runs at once, inside launch. androidx posts a synchronous result to the
        // main looper, so there the callback runs only after launch has returned.
        if (synchronous != null) {
            callback.onActivityResult(synchronous.value)
            return
        }
        val requestCode = nextRequestCode++
        resultCallbacks[requestCode] = { resultCode, data -> callback.onActivityResult(contract.parseResult(resultCode, data)) }
        val intent = contract.createIntent(this, input)
        if (intent.action == ActivityResultContracts.RequestPermission.ACTION_REQUEST_PERMISSIONS) {
            requestPermissions(intent.getStringArrayExtra(ActivityResultContracts.RequestPermission.EXTRA_PERMISSIONS)!!, requestCode)
        } else if (intent.action == ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST) {
            val request = intent.getParcelableExtra(
                ActivityResultContracts.StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST,
                IntentSenderRequest::class.java,
            )!!
            // A SendIntentException from this call escapes to the caller of launch. androidx
            // catches it and delivers RESULT_CANCELED to the callback instead.
            startIntentSenderForResult(request.intentSender, requestCode, request.fillInIntent, request.flagsMask, request.flagsValues, 0)
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    @Deprecated("Use registerForActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = resultCallbacks.remove(requestCode)
        if (callback != null) callback(resultCode, data) else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val callback = resultCallbacks.remove(requestCode)
        if (callback == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        callback(RESULT_OK, Intent().putExtra(ActivityResultContracts.RequestPermission.EXTRA_PERMISSION_GRANT_RESULTS, grantResults))
    }

    // Menus --------------------------------------------------------------------------------

    override fun addMenuProvider(provider: MenuProvider, owner: LifecycleOwner, state: Lifecycle.State) {
        val lifecycle = owner.lifecycle
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when {
                    event == Lifecycle.Event.upTo(state) && provider !in menuProviders -> {
                        menuProviders.add(provider)
                        invalidateOptionsMenu()
                    }
                    event == Lifecycle.Event.ON_DESTROY -> {
                        lifecycle.removeObserver(this)
                        if (menuProviders.remove(provider)) invalidateOptionsMenu()
                    }
                    event == Lifecycle.Event.downFrom(state) -> {
                        if (menuProviders.remove(provider)) invalidateOptionsMenu()
                    }
                }
            }
        })
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        val shown = super.onCreatePanelMenu(featureId, menu)
        if (featureId == Window.FEATURE_OPTIONS_PANEL && menuProviders.isNotEmpty()) {
            menuProviders.toList().forEach { it.onCreateMenu(menu, menuInflater) }
            return true
        }
        return shown
    }

    override fun onPreparePanel(featureId: Int, view: android.view.View?, menu: Menu): Boolean {
        val shown = super.onPreparePanel(featureId, view, menu)
        if (featureId == Window.FEATURE_OPTIONS_PANEL && menuProviders.isNotEmpty()) {
            menuProviders.toList().forEach { it.onPrepareMenu(menu) }
            return true
        }
        return shown
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        if (super.onMenuItemSelected(featureId, item)) return true
        return featureId == Window.FEATURE_OPTIONS_PANEL && menuProviders.toList().any { it.onMenuItemSelected(item) }
    }

    private class NonConfigurationInstances(val viewModelStore: ViewModelStore)

    private companion object {
        /** Request codes of result launchers; framework codes are 16 bits, kept clear of small ones. */
        const val RESULT_REQUEST_CODE_BASE = 0x8000
    }
}

/** Stand-in for activity-ktx's viewModels(): a view model of this activity, made by [factoryProducer] or the default. */
inline fun <reified VM : androidx.lifecycle.ViewModel> ComponentActivity.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = androidx.lifecycle.ViewModelLazy(
    VM::class,
    { viewModelStore },
    factoryProducer ?: { defaultViewModelProviderFactory },
    { defaultViewModelCreationExtras },
)
