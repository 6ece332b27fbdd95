/*
 * Keeps an input's error text and border in step with an error message. On any property change it
 * rereads the message. When the message is null or empty, it hides the error view and picks a blue
 * or neutral border using blueBorder; otherwise it shows the error view with a red border.
 */
package to.go.bratanix.login

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import email.titan.app.R

import unnamed.MutableLiveValue
import androidx.databinding.Observable
import androidx.core.content.ContextCompat

class ErrorBorderCallback(private val errorMessage: MutableLiveValue<String?>,
                          private val errorView: TextView,
                          private val layout: LinearLayout,
                          private val activity: LoginActivity,
                          private val blueBorder: MutableLiveValue<Boolean>) : Observable.OnPropertyChangedCallback() {

    /**
     * sender and propertyId are ignored, so the state is rebuilt entirely from the current values.
     */
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        val caption = errorMessage.get()
        if (caption.isNullOrEmpty()) {
            // Only true selects blue; any other value gives the neutral border.
            val resourceId = when (blueBorder.get()) {
                true -> R.drawable.blue_rounded_corner_border
                else -> R.drawable.neo_rounded_corner_border
            }

            errorView.visibility = View.GONE
            layout.background = ContextCompat.getDrawable(activity, resourceId)
        } else {
            errorView.visibility = View.VISIBLE
            layout.background = ContextCompat.getDrawable(activity, R.drawable.red_rounded_corner_border)
        }
    }
}
