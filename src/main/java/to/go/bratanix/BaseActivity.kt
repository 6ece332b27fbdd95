package to.go.bratanix

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import unnamed.ActivityGuard
import androidx.activity.result.contract.ActivityResultContract
import io.reactivex.disposables.CompositeDisposable
import unnamed.ContractWrapper
import io.reactivex.disposables.Disposable
import unnamed.Logger
import unnamed.LoggerFactory
import androidx.activity.addCallback

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {
    /**
     * A [CompositeDisposable] that is disposed once the activity is destroyed.
     * Thus disposing any [Disposable]s added to it.
     */
    val disposables = CompositeDisposable()

    /**
     * Adds a disposable to the activity life cycle.
     * This will be disposed of when the activity is destroyed.
     *
     * @param disposable the disposable to add
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Provide a back press callback.
     *
     * @param onBackPress A callback to be invoked by the back press callback.
     *                    Return true to disable this callback and pass the back press on to the dispatcher.
     */
    fun addBackPressCallback(onBackPress: () -> Boolean) {
        // The callback is removed with the activity's lifecycle. Returning true disables it
        // permanently and re-dispatches the back press. Without disabling it first, the dispatch
        // would call this same callback again.
        onBackPressedDispatcher.addCallback(this) {
            if (onBackPress()) {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Gets the root content view of the activity.
     *
     * @return The root view of the activity
     */
    open fun getRootView(): View {
        return findViewById<View>(android.R.id.content)!!
    }

    val uiLogger: Logger by lazy { LoggerFactory.getLogger(this, "ui") }

    /**
     * There is no synchronisation, so this is only meant to be accessed from the main thread.
     */
    val inputMethodManager by lazy(LazyThreadSafetyMode.NONE) { getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager }

    fun hideKeyboard() {
        // When nothing has focus, the new View is detached and has no window token, so the call
        // has no effect.
        val view = currentFocus ?: View(this)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun <I, O> ActivityResultContract<I, O>.wrapWithLogger(): ContractWrapper<I, O> {
        return ContractWrapper(this, uiLogger)
    }

    fun showKeyboard() {
        val view = currentFocus ?: View(this)
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun finish() {
        uiLogger.log("onFinish")
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        uiLogger.log("onCreate")
        super.onCreate(savedInstanceState)
        // The check runs after super.onCreate, on every creation including recreation.
        ActivityGuard.checkActivity(this)
    }

    override fun onDestroy() {
        uiLogger.log("onDestroy")
        super.onDestroy()
        // Disposal happens after super.onDestroy. The same CompositeDisposable instance is kept
        // afterwards and never replaced.
        disposables.dispose()
    }

    override fun onNewIntent(intent: Intent) {
        uiLogger.log("onNewIntent")
        super.onNewIntent(intent)
    }

    override fun onPause() {
        uiLogger.log("onPause")
        super.onPause()
    }

    override fun onResume() {
        uiLogger.log("onResume")
        super.onResume()
    }

    override fun onStart() {
        uiLogger.log("onStart")
        super.onStart()
    }

    override fun onStop() {
        uiLogger.log("onStop")
        super.onStop()
    }
}
