// Stand-in for androidx.compose.ui.platform.ComposeView and the composition host of Compose UI on Android: the real
// Compose runtime composes into plain Android views through ViewApplier, recomposing on the main looper.
package androidx.compose.ui.platform

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A view that shows composable content. As in Compose, the content is composed once the view is attached to a window
 * and disposed when it is detached.
 */
class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var content: (@Composable () -> Unit)? = null
    private var host: ViewComposition? = null

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
        if (isAttachedToWindow) compose(content)
    }

    /** Disposes the composition now; content set later composes anew. */
    fun disposeComposition() {
        host?.dispose()
        host = null
        content = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val content = content
        if (host == null && content != null) compose(content)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        host?.dispose()
        host = null
    }

    private fun compose(content: @Composable () -> Unit) {
        val host = host ?: ViewComposition(this, null).also { host = it }
        host.setContent(content)
    }
}

/** Inserts the views that composables emit into their parent views, top down. */
internal class ViewApplier(root: ViewGroup) : AbstractApplier<View>(root) {
    override fun insertTopDown(index: Int, instance: View) {
        (current as ViewGroup).addView(instance, index)
    }

    override fun insertBottomUp(index: Int, instance: View) {}

    override fun remove(index: Int, count: Int) {
        (current as ViewGroup).removeViews(index, count)
    }

    override fun move(from: Int, to: Int, count: Int) {
        val group = current as ViewGroup
        val moved = List(count) { group.getChildAt(from + it) }
        group.removeViews(from, count)
        val dest = if (from > to) to else to - count
        moved.forEachIndexed { i, view -> group.addView(view, dest + i) }
    }

    override fun onClear() {
        (root as ViewGroup).removeAllViews()
    }
}

/**
 * A composition whose nodes are the children of [root]. Without a [parent] it runs its own Recomposer on the main
 * looper (as Compose does per window); with one (a dialog's content) it is a subcomposition of that parent.
 */
internal class ViewComposition(private val root: ViewGroup, parent: CompositionContext?) {
    private val job = Job()
    private val composition: Composition

    init {
        watchSnapshotWrites()
        val context = parent
        composition = if (context != null) {
            Composition(ViewApplier(root), context)
        } else {
            val coroutineContext = Dispatchers.Main + MainLooperFrameClock + job
            val recomposer = Recomposer(coroutineContext)
            CoroutineScope(coroutineContext).launch(start = CoroutineStart.UNDISPATCHED) {
                recomposer.runRecomposeAndApplyChanges()
            }
            job.invokeOnCompletion { recomposer.cancel() }
            Composition(ViewApplier(root), recomposer)
        }
    }

    fun setContent(content: @Composable () -> Unit) {
        val view = root
        val owner = view.lifecycleOwner()
        composition.setContent {
            CompositionLocalProvider(
                LocalContext provides view.context,
                LocalView provides view,
                LocalSoftwareKeyboardController provides ViewKeyboardController(view),
                LocalFocusManager provides ViewFocusManager(view),
            ) {
                if (owner != null) CompositionLocalProvider(LocalLifecycleOwner provides owner, content) else content()
            }
        }
    }

    fun dispose() {
        composition.dispose()
        job.cancel()
    }
}

/** The lifecycle owner of a view: its activity (or other LifecycleOwner context) for this stand-in. */
private fun View.lifecycleOwner(): LifecycleOwner? {
    var context: Context? = context
    while (context != null) {
        if (context is LifecycleOwner) return context
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}

/** Frames come from the main looper: each frame is one posted message. */
private object MainLooperFrameClock : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R =
        suspendCancellableCoroutine { continuation ->
            val handler = Handler(Looper.getMainLooper())
            val frame = Runnable { continuation.resume(onFrame(System.nanoTime())) }
            handler.post(frame)
            continuation.invokeOnCancellation { handler.removeCallbacks(frame) }
        }
}

private var snapshotWriteWatch: Any? = null

/** Sends snapshot apply notifications after state writes outside composition (clicks, typing, LiveData). */
private fun watchSnapshotWrites() {
    if (snapshotWriteWatch != null) return
    snapshotWriteWatch = Snapshot.registerGlobalWriteObserver {
        Handler(Looper.getMainLooper()).post { Snapshot.sendApplyNotifications() }
    }
}
