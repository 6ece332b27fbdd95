package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A banner's button in its [ButtonStyle]: the text, with the style's icon (or [buttonIcon]) before
 * it. A long press, where given, does what [onLongClick] says; the stand-in renderer has taps only.
 */
@Composable
fun BadgeButton(
    buttonInfo: String,
    buttonIcon: Int?,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    style: ButtonStyle,
) {
    Button(
        onClick = onClick,
        border = style.borderStroke,
        colors = ButtonDefaults.buttonColors(backgroundColor = style.backgroundColor ?: Color.Transparent),
        contentPadding = style.contentPadding,
    ) {
        val icon = style.iconResourceId ?: buttonIcon
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = style.iconTint ?: style.textStyle.color,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(text = buttonInfo, style = style.textStyle)
    }
}
