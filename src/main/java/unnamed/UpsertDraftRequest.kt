package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Gson body for saving a draft; property names can change freely, but each SerializedName key is
 * the wire name and must stay.
 */
data class UpsertDraftRequest(
    @SerializedName("crid") private val crid: String,

    @SerializedName("rmhid") private val rmhid: String?,

    @SerializedName("pmid") private val pmid: String?,

    @SerializedName("mhid") private val mhid: String?,

    @SerializedName("mid") private val mid: String?,

    @SerializedName("thread_id") private val thread_id: Long?,

    @SerializedName("refs") private val refs: List<String>,

    @SerializedName("subject") private val subject: String?,

    @SerializedName("to") private val to: List<Recipient>,

    @SerializedName("cc") private val cc: List<Recipient>,

    @SerializedName("bcc") private val bcc: List<Recipient>,

    @SerializedName("body") private val body: String?,

    @SerializedName("files") private val files: List<String>,

    @SerializedName("tracked") private val tracked: Boolean,

    @SerializedName("ctid") private val ctid: Long,

    @SerializedName("flowId") private val flowId: String,

    @SerializedName("sender") private val sender: Recipient?,

    @SerializedName("lids") private val labelIds: List<Int>? = null,
)
