package unnamed

import com.google.gson.annotations.SerializedName

/** The mailbox's labels, as LabelApi's listings send them. */
data class LabelsResponse(@SerializedName("labels") val labels: List<Label>)
