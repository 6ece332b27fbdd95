package to.go.bratanix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import unnamed.Logger
import unnamed.LoggerFactory

/**
 * Every lifecycle callback and dismiss() is logged under the "dialog" tag before delegating to the
 * superclass.
 */
abstract class BaseDialogFragment : DialogFragment() {
    private val dialogLogger: Logger by lazy { LoggerFactory.getLogger(this, "dialog") }

    /**
     * A [CompositeDisposable] that is cleared once the fragment's view is destroyed.
     * Thus disposing any [Disposable]s added to it.
     */
    val disposables = CompositeDisposable()

    /**
     * Adds a disposable to the fragment life cycle.
     * This will be disposed of when the fragment's view is destroyed.
     *
     * @param disposable the disposable to add
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onAttach(context: Context) {
        dialogLogger.log("onAttach")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        dialogLogger.log("onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogLogger.log("onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        dialogLogger.log("onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        dialogLogger.log("onDestroyView")
        // Disposal happens on each onDestroyView, before super, while the view still exists. The
        // same instance is kept if the view is recreated.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        dialogLogger.log("onDetach")
        super.onDetach()
    }

    override fun onPause() {
        dialogLogger.log("onPause")
        super.onPause()
    }

    override fun onResume() {
        dialogLogger.log("onResume")
        super.onResume()
    }

    override fun onStart() {
        dialogLogger.log("onStart")
        super.onStart()
    }

    override fun onStop() {
        dialogLogger.log("onStop")
        super.onStop()
    }

    /**
     * The "dismiss" entry is logged first, then the call goes to super.dismissAllowingStateLoss().
     */
    override fun dismiss() {
        dialogLogger.log("dismiss")
        super.dismissAllowingStateLoss()
    }
}
