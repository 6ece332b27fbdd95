package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One page of a message's tracking records (MessageService.getMessageTrackingInfo); cursor is null on
 * the last page.
 */
data class MessageTrackingInfoResponse(
    @SerializedName("ti") val messageTrackingInfos: List<MessageTrackingInfoData>,
    @SerializedName("cursor") val cursor: Long?,
)
