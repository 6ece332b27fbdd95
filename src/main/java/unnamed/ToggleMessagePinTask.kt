/*
 * Request task carrying a pin flag, folder id and thread list under Gson keys; it reports the
 * batch task type and compares and hashes by all three fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class ToggleMessagePinTask(
  @SerializedName("pin") val pin: Boolean,
  @SerializedName("folderId") val folderId: Int,
  @SerializedName("threadInfoList") val threadInfoList: List<ThreadInfo>
) : RequestTask() {

  override fun createSpec(): TaskType {
    return TaskType.BATCH
  }

  override fun conflictsWith(task: RequestTask): Boolean {
    return false
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ToggleMessagePinTask) {
      return false
    }

    if (pin != other.pin) {
      return false
    }
    if (folderId != other.folderId) {
      return false
    }
    if (threadInfoList != other.threadInfoList) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    // Seeds the hash with 1 when pinned and 0 otherwise; for example, pin=true and folderId=5 give
    // 31*1+5=36 before the list hash is mixed in.
    var result = if (pin) 1 else 0
    result = 31 * result + folderId
    result = 31 * result + threadInfoList.hashCode()
    return result
  }

  override fun toString(): String {
    return "ToggleMessagePinTask(pin=$pin, folderId=$folderId, threadInfoList=$threadInfoList)"
  }

  companion object
}
