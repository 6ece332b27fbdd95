/*
 * Renders a pitch screen for a mail domain: a header image, then a card whose title, feature list
 * and button label depend on the MailPitchFlow value. MailPitchFragmentScreen picks the string
 * resources for the flow, builds an "@domain" subtitle and hands everything to MailCard. MailCard
 * stacks the title, the subtitle, one MailboxFeature row per feature and a full-width button. No
 * state is kept here; the button click is passed straight back to the caller's
 * onActionButtonPressed.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import email.titan.app.R

/**
 * Lays out a padded, full-width column. The features appear in list order, and the click handler
 * is attached to the button unchanged.
 */
@Composable
fun MailCard(
  title: String,
  subtitle: String,
  features: List<String>,
  buttonText: String,
  onButtonClick: () -> Unit,
) {
  // The Surface takes the theme's surface color, which MailPitchFragmentScreen overrides with the
  // background color.
  Surface(modifier = Modifier.fillMaxWidth()) {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      modifier = Modifier.padding(24.dp).fillMaxWidth(),
    ) {
      Text(title, style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight(600)))
      Text(
        subtitle,
        style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight(600)),
        modifier = Modifier.padding(top = 4.dp, bottom = 16.dp)
      )
      // Each entry gets its own row, so duplicates appear twice. An empty list shows no rows, but
      // the 24dp spacer before the button remains.
      features.forEach { MailboxFeature(text = it) }
      Spacer(Modifier.height(24.dp))
      Button(
        onClick = onButtonClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.blue))
        ) {
        // The label is always white, whatever the theme, to contrast with the blue button
        // background.
        Text(buttonText, color = Color.White, style = AppTypography.button)
      }
    }
  }
}

@Composable
fun MailPitchFragmentScreen(
  domainName: String,
  mailPitchFlow: MailPitchFlow,
  onActionButtonPressed: () -> Unit,
) {
  // Surfaces on this screen use the theme's background color
  MaterialTheme(colors = MaterialTheme.colors.copy(surface = MaterialTheme.colors.background)) {
    Column(
      horizontalAlignment = Alignment.Start,
      modifier = Modifier.fillMaxWidth().padding(
        vertical = 12.dp)
    ) {
      // A null contentDescription marks the image as decorative, so accessibility services skip
      // it.
      Image(
        painter = painterResource(R.drawable.mail_pitch_drawable),
        contentDescription = null
      )
      Spacer(Modifier.height(16.dp))

      // Only SIGN_IN gets the sign-in texts; every other MailPitchFlow value falls into the else
      // branch.
      if (mailPitchFlow == MailPitchFlow.SIGN_IN) {
        val title = stringResource(R.string.sign_in_to_your_mailbox)
        // For example, a domainName of "example.com" yields the subtitle "@example.com".
        val domain = "@$domainName"
        val listItems = listOf(
          stringResource(R.string.access_your_emails_anytime_anywhere),
          stringResource(R.string.reply_to_your_clients_in_no_time_using_the_app),
          stringResource(R.string.get_real_time_notifications_for_new_emails),
        )
        // The button label reuses the same string resource as the card title.
        val actionButtonText = stringResource(R.string.sign_in_to_your_mailbox)
        MailCard(
          title = title,
          subtitle = domain,
          features = listItems,
          buttonText = actionButtonText,
        ) { onActionButtonPressed() }
      } else {
        // The subtitle is built the same way as in the sign-in branch; only the title, features
        // and button label differ.
        val title = stringResource(R.string.get_neo_business_mail)
        val domain = "@$domainName"
        val listItems = listOf(
          stringResource(R.string.build_credibility_and_trust),
          stringResource(R.string.advanced_features_like_email_tracking_ai_smart_write_and_more),
          stringResource(R.string.inbuilt_calendar_and_appointment_scheduling),
        )
        val actionButtonText = stringResource(R.string.get_neo_mail)
        MailCard(
          title = title,
          subtitle = domain,
          features = listItems,
          buttonText = actionButtonText,
        ) { onActionButtonPressed() }
      }
    }
  }
}

/**
 * Draws one feature line: a small check icon followed by the text, vertically centered, with 8dp
 * padding above and below.
 */
@Composable
fun MailboxFeature(text: String) {
  Row(
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth()
    ) {
    // The icon is decorative because its contentDescription is null. Its tint is a fixed color
    // literal rather than a theme color.
    Icon(
      Icons.Filled.Check,
      null,
      modifier = Modifier.size(18.dp),
      tint = Color(0xFF3366FF)
    )
    Spacer(Modifier.width(8.dp))
    // The text color comes from the theme's textPrimary, so it follows the enclosing MaterialTheme
    // colors.
    Text(text, style = AppTypography.body, color = MaterialTheme.colors.textPrimary)
  }
}
