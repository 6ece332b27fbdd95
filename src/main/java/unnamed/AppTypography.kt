package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of the banners, nudges and pitch screens; colours come from the caller. */
object AppTypography {
    val heading = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 28.sp)
    val body = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
    val button = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val buttonPrimary = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
}

/** Text styles of list rows: a row's title, the line under it and badges. */
object AppTextStyles {
    val labelLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, lineHeight = 24.sp)
    val labelSmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)
    val caption = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal)
}

/** Text styles of menus and option dialogs: a header line and the option texts. */
object RichTextStyles {
    val header = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    val paragraph = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
}
