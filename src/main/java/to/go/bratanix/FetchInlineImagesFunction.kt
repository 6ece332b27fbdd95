/*
 * Wraps the receiver's fetchInlineImages as a Function1, passing each Message through and
 * returning its Single of inline image results unchanged.
 */
package to.go.bratanix

import io.reactivex.Single
import unnamed.Message
import unnamed.InlineImgRes
import unnamed.MessageActivityViewModel

class FetchInlineImagesFunction(private val receiver: Any?) : Function1<Message, Single<List<InlineImgRes>>> {
    override fun invoke(message: Message): Single<List<InlineImgRes>> {
        return (receiver as MessageActivityViewModel).fetchInlineImages(message)
    }
}
