package unnamed

import com.google.gson.annotations.SerializedName

/** A message body stored as JSON at a body link (MessageAPI.downloadBody reads it). */
data class S3Body(@SerializedName("body") val body: String)
