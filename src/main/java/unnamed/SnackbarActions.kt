package unnamed

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar has room for one action of its own; this puts a further one beside it.
 */
object SnackbarActions {
    /**
     * Adds a button reading [textRes] after the snackbar's own action. Tapping it runs [onClick] and
     * dismisses the snackbar, as the snackbar's own action does.
     */
    fun addAction(snackbar: Snackbar, @StringRes textRes: Int, onClick: () -> Unit) {
        // The snackbar's view holds one content row: the message, then the action button.
        val content = (snackbar.view as ViewGroup).getChildAt(0) as ViewGroup
        val ownAction = content.getChildAt(content.childCount - 1) as? TextView
        val button = Button(snackbar.view.context).apply {
            setText(textRes)
            ownAction?.let {
                setTextColor(it.textColors)
                background = it.background?.constantState?.newDrawable()
            }
            setOnClickListener {
                onClick()
                snackbar.dismiss()
            }
        }
        content.addView(button, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
