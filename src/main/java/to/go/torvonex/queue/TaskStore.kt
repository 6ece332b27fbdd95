/*
 * Persists lists of RequestTask as JSON strings under caller-given keys and rewrites stored
 * entries when the store is upgraded from an older version. saveTasks wraps each persistable task
 * in an object holding its type name and its Gson data, then writes the list as a JSON array of
 * those strings. loadTasks reverses this through TaskJsonConverter: it skips entries that fail and
 * enqueues an ExceptionReportingWorker request for each one. The nested TaskQueueStore is the
 * KeyValueStore behind both, and its onUpgrade rewrites entries under the main and undoable queue
 * keys step by step.
 */
package to.go.torvonex.queue

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import to.go.galriren.ExceptionReportingWorker
import unnamed.KeyValueStore
import unnamed.ExceptionType
import org.json.JSONArray
import org.json.JSONObject
import unnamed.LoggerFactory
import unnamed.RequestTask
import unnamed.TaskJsonConverter

class TaskStore(
  val context: Context,
  prefix: String,
  val taskDeserializer: TaskJsonConverter
) {

  companion object {
    private val logger = LoggerFactory.getLogger(TaskStore::class.java, "task-store")
  }

  val taskQueueStore: TaskQueueStore = TaskQueueStore(prefix, this, context)

  /**
   * Complex map keys are written as JSON arrays of key-value pairs instead of as their toString.
   */
  private val gson = GsonBuilder()
    .enableComplexMapKeySerialization()
    .create()

  /**
   * The TypeToken keeps the String element type, which erasure would otherwise lose.
   */
  private val type = object : TypeToken<List<String>>() {}.type

  fun loadTasks(storeKey: String): List<RequestTask> {
    val tasks = mutableListOf<RequestTask>()
    // A key that was never written yields an empty list, not an error.
    val json = taskQueueStore.getString(storeKey) ?: return emptyList()

    // list of task json string
    logger.debug(json)
    val taskJsonStrings = gson.fromJson<List<String>>(json, type)
    // Entries that fail are skipped one at a time, so the rest still load in stored order; each
    // failure enqueues its own report.
    taskJsonStrings.forEach { taskJson ->
      runCatching {
        taskDeserializer.deserializeTask(taskJson)
      }.onFailure { error ->
        logger.warn("Skipped task, failed to deserialize: $error")
        scheduleRetry("Failed to deserialize task", error)
      }.getOrNull()?.let { task ->
        tasks.add(task)
      }
    }
    return tasks
  }

  /**
   * Overwrites the whole key. Tasks with isPersistable false are dropped, and an empty list is
   * stored as "[]". Each entry's data is kept as a string, which is why the migrations parse it
   * again with unwrapData.
   */
  fun saveTasks(taskList: List<RequestTask>, storeKey: String) {
    // converting task to json string
    val taskJsonStrings = mutableListOf<String>()
    taskList
      .filter { it.isPersistable }
      .forEach { task ->
        val jo = JSONObject()
        jo.put("class_name", taskDeserializer.getTaskTypeName(task))
        jo.put("data", gson.toJson(task))
        taskJsonStrings.add(jo.toString())
      }
    val json = gson.toJson(taskJsonStrings)
    taskQueueStore.putString(storeKey, json)
  }

  private fun scheduleRetry(message: String, cause: Throwable) {
    // The request runs only with a network connection, with exponential backoff starting at
    // WorkManager's minimum. TASK_QUEUE_EXCEPTION selects which rule the worker applies.
    val exceptionWorkRequest = OneTimeWorkRequest.Builder(ExceptionReportingWorker::class.java)
      .setInputData(ExceptionReportingWorker.toWorkData(ExceptionType.TASK_QUEUE_EXCEPTION, message, cause))
      .setConstraints(
        Constraints.Builder()
          .setRequiredNetworkType(NetworkType.CONNECTED)
          .build()
      )
      .setBackoffCriteria(
        BackoffPolicy.EXPONENTIAL,
        WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS
      )
      .build()
    WorkManager
      .getInstance(context)
      .enqueue(exceptionWorkRequest)
  }

  /**
   * The TaskStore reference gives the migrations access to the outer Gson instance.
   */
  class TaskQueueStore(
    prefix: String,
    private val store: TaskStore,
    context: Context
  ):KeyValueStore(
    context, prefix,
    "task-queue-store", 6
  ){
    private val threadTaskNames = setOf("MoveThreadTask",
      "DeleteThreadTask",
      "UpdateThreadReadStateTask")

    private val draftTaskNames = setOf("CreateDraftTask",
      "UpdateDraftTask",
      "SendDraftTask",
      "DeleteDraftTask")

    private fun updateStarState(key: String){
      // fetching list of tasks
      val taskJsons = getString(key)

      if (taskJsons != null) {
        // Applies convertThreadInfo to UpdateThreadStarStateTask entries; an entry with neither
        // thread field is removed from the queue.
        putString(key, transformTasks(taskJsons,"UpdateThreadStarStateTask") { dataJson ->
          convertThreadInfo(dataJson)
        })
      }
    }

    fun isThreadTask(taskName: String) = threadTaskNames.contains(taskName)

    /**
     * Rewrites the data of each entry whose class_name equals targetTaskName and keeps every other
     * entry unchanged and in order. A null from transform drops that entry, so ["{A}","{B}"] with
     * only B matching and a null result gives ["{A}"].
     */
    private fun transformTasks(taskJsons: String, targetTaskName: String, transform: (JSONObject) -> JSONObject?): String {
      val modifiedTaskJsons = mutableListOf<String>()

      val taskJsonArray = JSONArray(taskJsons)
      val length = taskJsonArray.length()
      for (i in 0 until length) {
        val dataJson = JSONObject(taskJsonArray.getString(i))
        val className = dataJson.getString("class_name")

        logger.debug("dataJson: $dataJson")
        if(className == targetTaskName){
          val transformed = transform(dataJson.getString("data").let(::JSONObject))
          if (transformed == null) {
            continue
          } else {
            dataJson.put("data", transformed)
          }
        }
        modifiedTaskJsons.add(dataJson.toString())
      }

      return store.gson.toJson(modifiedTaskJsons)
    }

    /**
     * Always writes the main queue key, whatever list is passed.
     */
    fun saveTaskList(taskListJson: List<String>){
      // final json string data list
      val finalString = store.gson.toJson(taskListJson)
      logger.debug("Putting final json string : - $finalString")

      putString("task_queue_key", finalString)
    }

    /**
     * Steps are cumulative: every later test is oldVersion <= n. A store at version 2 runs the
     * draft, star, schedule and warning steps in that order, while version 1 runs the thread step
     * first and then all the others. Each step reads what the previous one saved.
     */
    override fun onUpgrade(oldVersion:Int, newVersion: Int) {
      super.onUpgrade(oldVersion, newVersion)
      val mutableList = mutableListOf<String>()

      // Thread tasks are rewritten by this step. Every other task in the main queue is kept as it is.
      if(oldVersion == 1){
        val taskJson = getString("task_queue_key")
        if (taskJson != null) {
          val taskJsonArray = JSONArray(taskJson)
          val length = taskJsonArray.length()
          for (i in 0 until length) {
            val dataJson = JSONObject(taskJsonArray.getString(i))
            val className = dataJson.getString("class_name")
            if(isThreadTask(className)){
              // thread_id and transaction_id are required here, because getLong and getString
              // throw if either one is absent.
              val data = unwrapData(dataJson)
              val tid = data.getLong("thread_id")
              val ctid = data.getString("transaction_id")

              data.remove("thread_id")
              data.remove("transaction_id")

              val threadInfoObject =JSONObject()
              threadInfoObject.put("tid", tid)
                .put("ctid", ctid)
              val jsonArray =JSONArray()
              jsonArray.put(threadInfoObject)
              // The single pair becomes a one-element threadInfoList, the same shape that
              // convertThreadInfo builds.
              data.put("threadInfoList", jsonArray)

              dataJson.put("data", data.toString())
            }
            mutableList.add(dataJson.toString())
          }
          saveTaskList(mutableList)
        }
      }
      // Draft tasks that still hold a followupReminder have the reminder moved under additionalInfo.
      // Every other task is kept as it is.
      if(oldVersion <= 2){
        mutableList.clear()
        val taskJson = getString("task_queue_key")
        if (taskJson != null) {
          val taskJsonArray = JSONArray(taskJson)
          val length = taskJsonArray.length()
          for (i in 0 until length) {
            val dataJson = JSONObject(taskJsonArray.getString(i))
            val className = dataJson.getString("class_name")
            if(className in draftTaskNames){
              val data = unwrapData(dataJson)
              // Every draft task must hold a draft object, because getJSONObject throws otherwise.
              val threadInfoObject = data.getJSONObject("draft")
              if(threadInfoObject.has("followupReminder")){
                val followupReminder = threadInfoObject.getJSONObject("followupReminder")

                val additionalInfo=JSONObject()
                additionalInfo.put("followupReminder",followupReminder)

                threadInfoObject.put("additionalInfo",additionalInfo)
                  .remove("followupReminder")

                data.put("draft",threadInfoObject)
                dataJson.put("data", data.toString())
              }
            }
            mutableList.add(dataJson.toString())
          }
          saveTaskList(mutableList)
        }
      }
      if(oldVersion <= 3) {
        updateStarState("task_queue_key")
        updateStarState("undoable_task_queue_key")
      }
      if(oldVersion <= 4) {
        migrateScheduleMessages()
      }
      if(oldVersion <= 5) {
        migrateMessageWarnings("task_queue_key")
        migrateMessageWarnings("undoable_task_queue_key")
      }

    }

    private fun convertThreadInfo(dataJson: JSONObject): JSONObject? {
      // An entry that already has a non-null threadInfoList is returned untouched, so running this
      // twice changes nothing. For example, {thread_id:5, transaction_id:"c"} becomes
      // {threadInfoList:[{tid:5, ctid:"c"}]}.
      if (!dataJson.isNull("threadInfoList")) {
        return dataJson
      }
      if (!dataJson.has("thread_id") && !dataJson.has("transaction_id")) {
        return null
      }
      val tid = dataJson.getLong("thread_id")
      val ctid = dataJson.getString("transaction_id")

      dataJson.remove("thread_id")
      dataJson.remove("transaction_id")

      val threadInfoObject = JSONObject().put("tid", tid).put("ctid", ctid)

      dataJson.put("threadInfoList",  JSONArray().put(threadInfoObject))
      return dataJson
    }
    fun unwrapData(jsonObject: JSONObject): JSONObject{
      return jsonObject.getString("data").let(::JSONObject)
    }

    private fun migrateMessageWarnings(key: String) {
      // fetching list of tasks
      val taskJsons = getString(key)

      if (taskJsons != null) {
        // isPhishing true gives banner "Phishing", and false or missing gives "Suspicious". put
        // returns the same object, so no entry is ever dropped here.
        putString(key, transformTasks(taskJsons,"MessageWarningActionTask") { dataJson ->
          dataJson.put("banner", dataJson.optBoolean("isPhishing", false).let {
            if (it) "Phishing" else "Suspicious"
          })
        })
      }
    }

    private fun migrateScheduleMessages() {
      // fetching list of tasks
      val taskJsons = getString("task_queue_key")

      if (taskJsons != null) {
        // Only the main queue is touched, and every ScheduleMessageTask gets cancelOnRes set to
        // false.
        putString("task_queue_key", transformTasks(taskJsons,
          "ScheduleMessageTask") { dataJson ->
          dataJson.put("cancelOnRes", false)
        })
      }
    }

  }
}
