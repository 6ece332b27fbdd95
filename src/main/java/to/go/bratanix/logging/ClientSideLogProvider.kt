/*
 * Serves files from the app's private files directory to other apps as read-only descriptors.
 * Queries, inserts, updates, deletes and type lookups do nothing and return null or zero.
 */
package to.go.bratanix.logging

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor

import java.io.File
import java.io.FileNotFoundException

class ClientSideLogProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Nothing? {
        return null
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val baseDir = requireContext().filesDir
        // Only the URI's last path segment is used, and it is joined directly onto filesDir.
        val path = baseDir.toString() + File.separator + uri.lastPathSegment
        val file = File(path).canonicalFile
        // Canonicalizing resolves ".." and symbolic links before the prefix check. Appending the
        // separator also rejects filesDir itself and siblings such as "files2". So a segment that
        // resolves outside filesDir ends as FileNotFoundException instead of being opened.
        if (!file.path.startsWith(baseDir.canonicalPath + File.separator)) {
            throw FileNotFoundException(uri.toString())
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Nothing? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0;
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }
}
