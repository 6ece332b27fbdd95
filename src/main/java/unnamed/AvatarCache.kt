package unnamed

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.io.FileNotFoundException
import java.net.URL

/**
 * The account pictures kept on the device, one file per picture address in the app's cache
 * folder. A picture that the server does not have fails with FileNotFoundException.
 */
object AvatarCache {
    private fun fileOf(context: Context, url: String): File =
        File(File(context.cacheDir, "avatars").apply { mkdirs() }, url.hashCode().toUInt().toString(16))

    /** Downloads the picture at [url] into the cache and hands back its file. */
    fun download(context: Context, url: String): Single<File> = Single.fromCallable {
        val file = fileOf(context, url)
        val partial = File(file.path + ".part")
        URL(url).openStream().use { input -> partial.outputStream().use { input.copyTo(it) } }
        if (!partial.renameTo(file)) throw java.io.IOException("Could not keep the picture of $url")
        file
    }

    /** Completes when the picture at [url] is in the cache, fails with FileNotFoundException otherwise. */
    fun checkCached(context: Context, url: String): Completable = Completable.fromAction {
        if (!fileOf(context, url).exists()) throw FileNotFoundException(url)
    }
}
