// Stand-in for the filled icons of material-icons-core that the app uses (ArrowBack, Check, Delete, Edit, Info).
// The stand-in draws no icon art: each is a named placeholder (see ImageVector).
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Filled.ArrowBack: ImageVector by lazy { ImageVector("Filled.ArrowBack") }

val Icons.Filled.Check: ImageVector by lazy { ImageVector("Filled.Check") }

val Icons.Filled.Delete: ImageVector by lazy { ImageVector("Filled.Delete") }

val Icons.Filled.Edit: ImageVector by lazy { ImageVector("Filled.Edit") }

val Icons.Filled.Info: ImageVector by lazy { ImageVector("Filled.Info") }
