/*
 * Turns queued RequestTask objects into a type tag and back, using one Gson instance set up for
 * the task classes. getTaskTypeName maps a task's runtime type to a fixed tag string.
 * deserializeTask reads a JSON record's "class_name" and "data" strings, picks the target class
 * from the tag, and has Gson parse the data string into that class. As written, every tag produced
 * by getTaskTypeName is matched on read by the branch for the same class. An unknown tag on read
 * is logged and gives null instead of an exception.
 */
package to.go.lorronia.service.tasks

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Modifier
import unnamed.ApplyMessageLabelTask
import unnamed.ApplyThreadLabelTask
import unnamed.DeleteDraftTask
import unnamed.DeleteMessageTask
import unnamed.DeleteThreadTask
import unnamed.DraftTaskParams
import unnamed.EventTask
import unnamed.JsonWrapper
import unnamed.LoggerFactory
import unnamed.MessageBannerTask
import unnamed.MoveMessageTask
import unnamed.MoveThreadTask
import unnamed.PermanentDeleteMessageTask
import unnamed.PermanentDeleteThreadTask
import unnamed.ScheduleMessageTask
import unnamed.SendDraftTask
import unnamed.SyncTask
import unnamed.RequestTask
import unnamed.TaskJsonConverter
import unnamed.ToggleMessagePinTask
import unnamed.ToggleThreadPinTask
import unnamed.UpdateDraftTask
import unnamed.UpdateMessagePriorityTask
import unnamed.UpdateMessageReadStateTask
import unnamed.UpdateThreadPriorityTask
import unnamed.UpdateThreadReadStateTask
import unnamed.UpdateThreadStarStateTask

/**
 * Converts between RequestTask objects and their stored JSON form, which holds a "class_name" type tag
 * and a "data" payload. A new RequestTask type needs a branch in both getTaskTypeName and
 * deserializeTask, or writing it throws and reading it returns null.
 */
class TaskDeserializerImpl : TaskJsonConverter {
    /**
     * Calling excludeFieldsWithModifiers(TRANSIENT) replaces Gson's default, which leaves out both
     * transient and static fields, so static fields are serialized and read as well.
     * enableComplexMapKeySerialization writes maps whose keys are objects as arrays of key/value
     * pairs instead of using the key's toString, so such maps in task fields can be read back.
     */
    val gson = GsonBuilder()
        .enableComplexMapKeySerialization()
        .excludeFieldsWithModifiers(Modifier.TRANSIENT)
        // The Compose compiler of this build gives every class a static "$stable" field that the
        // tasks never declared; read, a task and its base class would clash on that name.
        .setExclusionStrategies(object : ExclusionStrategy {
            // Only a field named exactly "$stable" is skipped, on both write and read; any other
            // static field is still handled by Gson.
            override fun shouldSkipField(field: FieldAttributes) = field.name == "\$stable"
            // No class is excluded as a whole, so every nested type reachable from a task's fields
            // is serialized.
            override fun shouldSkipClass(clazz: Class<*>) = false
        })
        .create()

    /**
     * Returns the stored type name, which is a fixed string rather than the class name. Branches
     * are tested top-down and the first match wins, so if one task type extends another, the
     * subtype must be listed first. Any RequestTask not listed throws IllegalStateException.
     */
    override fun getTaskTypeName(task: RequestTask): String =
        when (task) {
            is DraftTaskParams -> "CreateDraftTask"
            is DeleteDraftTask -> "DeleteDraftTask"
            is SendDraftTask -> "SendDraftTask"
            is UpdateDraftTask -> "UpdateDraftTask"
            is DeleteThreadTask -> "DeleteThreadTask"
            is UpdateThreadReadStateTask -> "UpdateThreadReadStateTask"
            is UpdateThreadStarStateTask -> "UpdateThreadStarStateTask"
            is MoveThreadTask -> "MoveThreadTask"
            is EventTask -> "UploadAttachmentTask"
            is ScheduleMessageTask -> "ScheduleMessageTask"
            is PermanentDeleteThreadTask -> "PermanentDeleteThreadTask"
            is UpdateThreadPriorityTask -> "UpdateThreadPriorityTask"
            is UpdateMessageReadStateTask -> "UpdateMessageReadStateTask"
            is SyncTask -> "UpdateMessageStarStateTask"
            is MoveMessageTask -> "MoveMessageTask"
            is PermanentDeleteMessageTask -> "PermanentDeleteMessageTask"
            is UpdateMessagePriorityTask -> "UpdateMessagePriorityTask"
            is MessageBannerTask -> "MessageWarningActionTask"
            is ApplyMessageLabelTask -> "ApplyMessageLabelTask"
            is ApplyThreadLabelTask -> "ApplyThreadLabelTask"
            is DeleteMessageTask -> "DeleteMessageTask"
            is ToggleThreadPinTask -> "ToggleThreadPinTask"
            is ToggleMessagePinTask -> "ToggleMessagePinTask"
            else -> throw IllegalStateException("Invalid task class")
        }

    /**
     * Reads two string properties from the stored record, then tests the tag against each branch
     * from top to bottom. The first branch whose class simpleName or fixed tag equals the tag
     * decides the class, and Gson builds a new instance from the data string. No branch matching
     * means null plus an error log entry.
     */
    override fun deserializeTask(taskJson: String): RequestTask? {
        val jsonObject = JsonWrapper(taskJson)
        // If this is null, every comparison below is false, because simpleName and the literals
        // are non-null, so the result is null with "Unknown task type: null" logged.
        val taskClassName = jsonObject.getString("class_name")
        // The payload is JSON held as a string and is parsed a second time below. The !! in each
        // branch throws NullPointerException when it is null, but only after a tag has matched. An
        // unknown tag with no data still returns null.
        val data = jsonObject.getString("data")

        // Matches either the runtime class name or the stable task type name
        return when {
            // Accepting simpleName as well as the fixed string means renaming a class changes what
            // the first test matches, but records tagged "CreateDraftTask" still read. The
            // anonymous TypeToken only carries the class type here, since none of these targets
            // are generic.
            taskClassName == DraftTaskParams::class.java.simpleName || taskClassName == "CreateDraftTask" -> gson.fromJson<DraftTaskParams>(data!!, object : TypeToken<DraftTaskParams>() {}.type)
            taskClassName == DeleteDraftTask::class.java.simpleName || taskClassName == "DeleteDraftTask" -> gson.fromJson<DeleteDraftTask>(data!!, object : TypeToken<DeleteDraftTask>() {}.type)
            taskClassName == SendDraftTask::class.java.simpleName || taskClassName == "SendDraftTask" -> gson.fromJson<SendDraftTask>(data!!, object : TypeToken<SendDraftTask>() {}.type)
            taskClassName == UpdateDraftTask::class.java.simpleName || taskClassName == "UpdateDraftTask" -> gson.fromJson<UpdateDraftTask>(data!!, object : TypeToken<UpdateDraftTask>() {}.type)
            taskClassName == DeleteThreadTask::class.java.simpleName || taskClassName == "DeleteThreadTask" -> gson.fromJson<DeleteThreadTask>(data!!, object : TypeToken<DeleteThreadTask>() {}.type)
            taskClassName == UpdateThreadReadStateTask::class.java.simpleName || taskClassName == "UpdateThreadReadStateTask" -> gson.fromJson<UpdateThreadReadStateTask>(data!!, object : TypeToken<UpdateThreadReadStateTask>() {}.type)
            taskClassName == UpdateThreadStarStateTask::class.java.simpleName || taskClassName == "UpdateThreadStarStateTask" -> gson.fromJson<UpdateThreadStarStateTask>(data!!, object : TypeToken<UpdateThreadStarStateTask>() {}.type)
            taskClassName == MoveThreadTask::class.java.simpleName || taskClassName == "MoveThreadTask" -> gson.fromJson<MoveThreadTask>(data!!, object : TypeToken<MoveThreadTask>() {}.type)
            // Example: {"class_name":"UploadAttachmentTask","data":"{...}"} fails the tests above,
            // matches here through the fixed string, and returns an EventTask, which is the same
            // tag getTaskTypeName writes for an EventTask.
            taskClassName == EventTask::class.java.simpleName || taskClassName == "UploadAttachmentTask" -> gson.fromJson<EventTask>(data!!, object : TypeToken<EventTask>() {}.type)
            taskClassName == ScheduleMessageTask::class.java.simpleName || taskClassName == "ScheduleMessageTask" -> gson.fromJson<ScheduleMessageTask>(data!!, object : TypeToken<ScheduleMessageTask>() {}.type)
            taskClassName == PermanentDeleteThreadTask::class.java.simpleName || taskClassName == "PermanentDeleteThreadTask" -> gson.fromJson<PermanentDeleteThreadTask>(data!!, object : TypeToken<PermanentDeleteThreadTask>() {}.type)
            taskClassName == UpdateThreadPriorityTask::class.java.simpleName || taskClassName == "UpdateThreadPriorityTask" -> gson.fromJson<UpdateThreadPriorityTask>(data!!, object : TypeToken<UpdateThreadPriorityTask>() {}.type)
            taskClassName == UpdateMessageReadStateTask::class.java.simpleName || taskClassName == "UpdateMessageReadStateTask" -> gson.fromJson<UpdateMessageReadStateTask>(data!!, object : TypeToken<UpdateMessageReadStateTask>() {}.type)
            // The fixed tag here differs from the class name, so both spellings must be kept in
            // step with the "UpdateMessageStarStateTask" string in getTaskTypeName.
            taskClassName == SyncTask::class.java.simpleName || taskClassName == "UpdateMessageStarStateTask" -> gson.fromJson<SyncTask>(data!!, object : TypeToken<SyncTask>() {}.type)
            taskClassName == MoveMessageTask::class.java.simpleName || taskClassName == "MoveMessageTask" -> gson.fromJson<MoveMessageTask>(data!!, object : TypeToken<MoveMessageTask>() {}.type)
            taskClassName == PermanentDeleteMessageTask::class.java.simpleName || taskClassName == "PermanentDeleteMessageTask" -> gson.fromJson<PermanentDeleteMessageTask>(data!!, object : TypeToken<PermanentDeleteMessageTask>() {}.type)
            taskClassName == UpdateMessagePriorityTask::class.java.simpleName || taskClassName == "UpdateMessagePriorityTask" -> gson.fromJson<UpdateMessagePriorityTask>(data!!, object : TypeToken<UpdateMessagePriorityTask>() {}.type)
            // The stored tag "MessageWarningActionTask" and the class simpleName are both
            // accepted; they are different strings, so neither test shadows the other.
            taskClassName == MessageBannerTask::class.java.simpleName || taskClassName == "MessageWarningActionTask" -> gson.fromJson<MessageBannerTask>(data!!, object : TypeToken<MessageBannerTask>() {}.type)
            taskClassName == ApplyMessageLabelTask::class.java.simpleName || taskClassName == "ApplyMessageLabelTask" -> gson.fromJson<ApplyMessageLabelTask>(data!!, object : TypeToken<ApplyMessageLabelTask>() {}.type)
            taskClassName == ApplyThreadLabelTask::class.java.simpleName || taskClassName == "ApplyThreadLabelTask" -> gson.fromJson<ApplyThreadLabelTask>(data!!, object : TypeToken<ApplyThreadLabelTask>() {}.type)
            taskClassName == DeleteMessageTask::class.java.simpleName || taskClassName == "DeleteMessageTask" -> gson.fromJson<DeleteMessageTask>(data!!, object : TypeToken<DeleteMessageTask>() {}.type)
            taskClassName == ToggleThreadPinTask::class.java.simpleName || taskClassName == "ToggleThreadPinTask" -> gson.fromJson<ToggleThreadPinTask>(data!!, object : TypeToken<ToggleThreadPinTask>() {}.type)
            // A new branch for another task type goes above the else. Any tag that reaches the
            // else is not read, and the caller must handle null.
            taskClassName == ToggleMessagePinTask::class.java.simpleName || taskClassName == "ToggleMessagePinTask" -> gson.fromJson<ToggleMessagePinTask>(data!!, object : TypeToken<ToggleMessagePinTask>() {}.type)
            else ->
                null.also { logger.error("Unknown task type: $taskClassName. Cannot deserialize") }
        }
    }

    companion object {
        /**
         * Shared by all instances through the companion object; it is only written to in the
         * unknown-tag branch, under the "deserializer" name.
         */
        private val logger = LoggerFactory.getLogger(TaskDeserializerImpl::class.java, "deserializer")
    }
}
