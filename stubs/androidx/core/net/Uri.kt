/* Stand-in for androidx.core:core-ktx's Uri.toFile (an AAR). */
@file:JvmName("UriKt")

package androidx.core.net

import android.net.Uri
import java.io.File

/** The File of a file: Uri. */
fun Uri.toFile(): File {
    require(scheme == "file") { "Uri lacks 'file' scheme: $this" }
    return File(requireNotNull(path) { "Uri path is null: $this" })
}
