package to.go.bratanix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContract
import io.reactivex.disposables.CompositeDisposable
import unnamed.ContractWrapper
import io.reactivex.disposables.Disposable
import unnamed.Logger
import unnamed.LoggerFactory

/**
 * Base Fragment class with extras.
 */
open class BaseFragment: Fragment()  {
    /**
     * A [CompositeDisposable] that is cleared once the fragment's view is destroyed.
     * Thus disposing any [Disposable]s added to it.
     */
    open val disposables = CompositeDisposable()

    /**
     * This uses the same "ui" tag as BaseActivity, so fragment and activity lifecycle entries
     * share one log tag.
     */
    private val uiLogger: Logger by lazy { LoggerFactory.getLogger(this, "ui") }

    /**
     * Adds a disposable to the fragment life cycle.
     * This will be disposed of when the fragment's view is destroyed.
     *
     * @param disposable the disposable to add
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        uiLogger.log("onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        uiLogger.log("onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        uiLogger.log("onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        uiLogger.log("onDestroyView")
        // Disposal is tied to the view, not to onDestroy, so subscriptions end while the fragment
        // itself may still exist. The same instance is reused if the view is recreated.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        uiLogger.log("onDetach")
        super.onDetach()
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

    /**
     * The wrapped contract logs through this fragment's uiLogger.
     */
    fun <I, O> ActivityResultContract<I, O>.wrapWithLogger(): ContractWrapper<I, O> {
        return ContractWrapper(this, uiLogger)
    }

    /** [wrapWithLogger] in the call form the site tab uses. */
    fun <I, O> wrapContract(contract: ActivityResultContract<I, O>): ContractWrapper<I, O> = contract.wrapWithLogger()
}
