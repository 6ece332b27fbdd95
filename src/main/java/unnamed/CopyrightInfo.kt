package unnamed

import android.content.Context
import email.titan.app.R
import java.util.Calendar
import androidx.lifecycle.ViewModel

class CopyrightInfo(private val context: Context) : ViewModel() {
    val logoRes = R.drawable.titan_logo_color
    val supportUrl = "https://support.example/hc/en-us/articles/360038535773"
    /**
     * The current year is formatted into the string once, when the model is constructed.
     */
    val copyrightText = context.getString(R.string.copyright_text, Calendar.getInstance().get(Calendar.YEAR).toString())
    val buildNumber = AppBuildConfig.buildNumber
}
