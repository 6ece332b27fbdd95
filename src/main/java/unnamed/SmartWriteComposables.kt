/*
 * A singleton that holds composable lambdas for the smart-write screens: a label naming the
 * current model, two icons, placeholder text and several button captions. The caption lambdas use
 * RowScope as their receiver, so they match slots that run their content in a row scope. Text
 * comes from string resources, and most captions are blue.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import email.titan.app.R
import java.util.Locale

object SmartWriteComposables {
    /**
     * Fills the string resource with the name of whatever SmartWriteModel.current() returns at
     * composition time.
     */
    val titanAiLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.smart_write_by_titan_ai, SmartWriteModel.current().name))
    }

    /**
     * The content descriptions for both icons are literal English strings, not string resources.
     */
    val backArrowIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_arrow_back), "go to previous screen")
    }

    val seeExamplesIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.smart_write_see_examples), "see examples")
    }

    /**
     * A 16sp grey prompt.
     */
    val enterPromptText: @Composable () -> Unit = {
        Text(
            stringResource(R.string.smart_write_enter_prompt),
            style = TextStyle(color = colorResource(R.color.grey), fontSize = 16.sp)
        )
    }

    /**
     * Uses Locale.ROOT so that uppercasing does not follow the device locale. In Turkish, for
     * example, locale rules would turn "i" into a dotted capital.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.cancel_lc).uppercase(Locale.ROOT),
            color = colorResource(R.color.blue)
        )
    }

    val doneButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.done).uppercase(Locale.ROOT),
            color = colorResource(R.color.blue)
        )
    }

    /**
     * Matches cancelButton but sets a 14sp size.
     */
    val cancelSmallButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.cancel_lc).uppercase(Locale.ROOT),
            color = colorResource(R.color.blue),
            style = TextStyle(fontSize = 14.sp)
        )
    }

    /**
     * Unlike the cancel and done captions, this one keeps the resource's own casing.
     */
    val closeButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.smart_write_close_cta),
            color = colorResource(R.color.blue),
            style = TextStyle(fontSize = 14.sp)
        )
    }

    /**
     * Uses white text instead of the blue used elsewhere.
     */
    val consentActionButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.smart_write_consent_action_text),
            color = Color.White,
            style = TextStyle(fontSize = 16.sp)
        )
    }

    /**
     * Sets the blue through the TextStyle rather than the color parameter.
     */
    val notNowButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.not_now),
            style = TextStyle(fontSize = 16.sp, color = colorResource(R.color.blue))
        )
    }
}
