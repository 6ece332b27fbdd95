package unnamed

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import com.bumptech.glide.Glide
import java.io.FileInputStream
import javax.inject.Inject

/**
 * Serves a message page's inline images (InlineImageScripts' addresses, or "cid:" ones) from the
 * message's attachments: the file is fetched through Glide's cache by the image's own loader
 * (InlineImgLoaderFactory), which resolves the attachment's URL and keeps the file under the image's key.
 */
class InlineImageInterceptor @Inject constructor(private val context: Context) : InlineImageResolver {
    @Volatile
    private var images: List<InlineImgRes> = emptyList()

    fun setInlineImages(list: List<InlineImgRes>) {
        images = list
    }

    override fun getInlineImage(uri: Uri): InlineImgRes? {
        val fileId = when {
            uri.scheme == "cid" -> uri.schemeSpecificPart
            uri.host == InlineImageScripts.HOST -> uri.lastPathSegment
            else -> null
        } ?: return null
        return images.firstOrNull { it.fileId == fileId }
    }

    /** The image's bytes for the page, or null to let the web view load the URL itself. */
    fun interceptRequest(uri: Uri): WebResourceResponse? {
        val image = getInlineImage(uri) ?: return null
        return try {
            val file = Glide.with(context).asFile().load(image).submit().get()
            WebResourceResponse("image/*", null, FileInputStream(file))
        } catch (e: Exception) {
            LOG.warn("Failed to load inline image ${image.fileId}", e)
            null
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(InlineImageInterceptor::class.java, "inline-image")
    }
}
