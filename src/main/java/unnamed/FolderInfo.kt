/*
 * Mutable holder that pairs a folder with an optional icon and display name.
 */
package unnamed

import android.graphics.drawable.Drawable

data class FolderInfo(
    var folder: Folder,
    var imageResource: Drawable?,
    var resourceBasedName: String,
)
