// Stand-in for androidx.compose.material.icons.Icons (material-icons-core): the icon sets that the icon
// properties in icons.filled hang on.
package androidx.compose.material.icons

object Icons {
    object Filled

    val Default = Filled
}
