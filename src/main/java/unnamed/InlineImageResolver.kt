package unnamed

import android.net.Uri

/** Finds the inline image (an attachment shown in the body) that a URL of the message page stands for. */
interface InlineImageResolver {
    fun getInlineImage(uri: Uri): InlineImgRes?
}
