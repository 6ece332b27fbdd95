/*
 * Compose rows for label screens: a toggle row with a switch, a row with edit and delete buttons,
 * and a navigation row with an arrow. Each draws its row and then a 1dp divider with the same 16dp
 * side inset. The first two tint the label icon through parseLabelColor. No state is held here:
 * the caller passes checked and receives the label id or the Label through the callbacks.
 */
package unnamed

import android.graphics.Color as AndroidColor
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import email.titan.app.R

/**
 * The row and its switch both report through onToggle with label.id. A row tap sends the inverse
 * of checked, so true gives onToggle(id, false), while the switch passes the value it reports. The
 * screen changes only when the caller recomposes with the new checked.
 */
@Composable
fun LabelItem(label: Label, onToggle: (Int, Boolean) -> Unit, checked: Boolean) {
    // Padding is applied before background, so the background covers only the area inside the 16dp
    // side insets.
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp).background(colorResource(R.color.manage_labels_item_bg_color))
            .clickable { onToggle(label.id, !checked) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.padding(8.dp, 0.dp, 0.dp, 0.dp),
            painter = painterResource(id = R.drawable.label_icon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(parseLabelColor(label))
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the name the leftover width, which keeps the switch at the row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = label.name,
            color = colorResource(R.color.manage_labels_item_text_color),
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.width(8.dp))
        Switch(
            checked = checked,
            onCheckedChange = {
                onToggle(label.id, it)
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = color12
            )
        )
    }
    // Drawn after the Row with the same side padding, so the separator lines up with the row's
    // background.
    Divider(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        color = colorResource(R.color.manage_labels_item_divider_color),
        thickness = 1.dp
    )
}

/**
 * Unlike LabelItem, this row has no click handler; only the edit and delete buttons react, and
 * each passes the whole Label.
 */
@Composable
fun ManageLabelItem(
    label: Label,
    onDeleteClicked: (Label) -> Unit,
    onEditClicked: (Label) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp).background(colorResource(R.color.manage_labels_item_bg_color)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.padding(8.dp, 0.dp, 0.dp, 0.dp),
            painter = painterResource(id = R.drawable.label_icon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(parseLabelColor(label))
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            modifier = Modifier.weight(1f),
            text = label.name,
            color = colorResource(R.color.manage_labels_item_text_color),
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.width(8.dp))
        // A zero-width spacer 48dp high gives the row that minimum height, since the Row wraps its
        // tallest child.
        Spacer(modifier = Modifier.height(48.dp))
        // Turning off minimum touch-target enforcement stops Material from padding the two icon
        // buttons up to the minimum interactive size, so they sit closer together.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            IconButton(
                onClick = {
                    onEditClicked.invoke(label)
                },
                modifier = Modifier.padding(0.dp, 0.dp, 4.dp, 0.dp)
            ) {
                Icon(Icons.Default.Edit, null)
            }
            IconButton(
                onClick = {
                    onDeleteClicked.invoke(label)
                },
                modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp)
            ) {
                Icon(Icons.Default.Delete, null)
            }
        }
    }
    Divider(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        color = colorResource(R.color.manage_labels_item_divider_color),
        thickness = 1.dp
    )
}

/**
 * Navigation row: the caller supplies the text and icon, the icon is drawn untinted, and a tap
 * anywhere on the row calls onClick.
 */
@Composable
fun ManageLabelsItem(text: String, @DrawableRes iconId: Int, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp).background(colorResource(R.color.manage_labels_item_bg_color))
            .clickable(onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.padding(8.dp, 0.dp, 0.dp, 0.dp),
            painter = painterResource(id = iconId),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = colorResource(R.color.manage_labels_item_text_color),
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.width(8.dp))
        Spacer(modifier = Modifier.height(48.dp))
        // Trailing arrow tinted with the shared icon colour, inset 16dp from the end.
        Image(
            modifier = Modifier.padding(0.dp, 0.dp, 16.dp, 0.dp),
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colorResource(R.color.manage_labels_icon_color))
        )
    }
    Divider(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        color = colorResource(R.color.manage_labels_item_divider_color),
        thickness = 1.dp
    )
}

/**
 * label.props.color must be non-null and a string that AndroidColor.parseColor accepts, such as
 * #RRGGBB or #AARRGGBB. A null makes !! throw, and an unparseable string makes parseColor throw
 * IllegalArgumentException.
 */
fun parseLabelColor(label: Label): Color {
    return Color(AndroidColor.parseColor(label.props.color!!))
}
