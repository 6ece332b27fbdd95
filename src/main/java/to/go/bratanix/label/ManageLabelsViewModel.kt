/*
 * Backs a screen for ticking, creating, editing and deleting labels on one thread or message. On
 * construction it loads the item's current label ids once, on the IO dispatcher, into two sets.
 * One set holds the live ticks and the other keeps the starting ticks, so comparing them gives the
 * labels added and removed. The full label list comes from the feature cache as an eagerly started
 * StateFlow, which name validation and colour choice read. Create, update and delete run as
 * coroutines in the view model scope and report outcomes through Compose states and errorState.
 */
package to.go.bratanix.label

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import to.go.app.utils.network.FMErrorType
import to.go.zennenex.AccountPreferencesService
import unnamed.ClientLabel
import androidx.lifecycle.ViewModel
import unnamed.FolderLabelService
import unnamed.LabelService
import unnamed.LabelsFeatureCache
import unnamed.LoggerFactory
import unnamed.MailEventReporter
import unnamed.MessageSyncService
import androidx.lifecycle.MutableLiveData
import unnamed.NetworkUtils
import unnamed.ThreadSyncService
import unnamed.medusaLabelName
import unnamed.parseFMError

class ManageLabelsViewModel(
  private val context: Context,
  labelsFeatureCache: LabelsFeatureCache,
  private val threadService: ThreadSyncService,
  private val messageService: MessageSyncService,
  private val labelService: LabelService,
  private val accountPreferencesService: AccountPreferencesService,
  private val threadId: Long,
  private val messageId: String,
  private val isSearchSource: Boolean,
  private val medusaEventManager: MailEventReporter,
  folderLabelService: FolderLabelService
) : ViewModel() {
  companion object {
    private val LOG = LoggerFactory.getLogger(ManageLabelsViewModel::class.java, "manage-labels-view-model")

    /**
     * Palette for new labels; getLeastUsedColor matches label hex strings to these entries by
     * exact string, so a differently cased hex counts as unused.
     */
    val COLORS = listOf(
      "#FE8C9A",
      "#C3DB6D",
      "#85D4DC",
      "#FEC942",
      "#A5A9F9",
      "#E791FA",
      "#8BB7FF",
      "#F18D6B",
      "#9D9D9D"
    )
  }

  /**
   * createLabel and updateLabel ignore a new request while their own job is still active.
   */
  private var createJob: Job? = null
  private var updateJob: Job? = null

  /**
   * Current ticks, written with value in updateSelection; LiveData's setValue must run on the main
   * thread.
   */
  private val labelIds = MutableLiveData(emptySet<Int>())
  /**
   * Only the init block writes this, so it stays the baseline for getNewLabels and
   * getRemovedLabels.
   */
  private val pendingLabelIds = MutableLiveData(emptySet<Int>())
  val labelIdsFlow: LiveData<Set<Int>> = labelIds

  /**
   * Holds an empty list until the cache emits, so early validation finds no duplicates and treats
   * every palette colour as unused.
   */
  val labels: StateFlow<List<ClientLabel>> = labelsFeatureCache
    .labelsFlow
    .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

  /**
   * Each stays null until its operation finishes; deleteResult also becomes false when offline or
   * when the delete throws.
   */
  val createdLabelId: MutableState<Int?> = mutableStateOf(null)
  val updateResult: MutableState<Boolean?> = mutableStateOf(null)
  val deleteResult: MutableState<Boolean?> = mutableStateOf(null)

  val errorState: MutableState<LabelError?> = mutableStateOf(null)
  /**
   * Read once at construction, so every event reports the folder and label that were current when
   * the view model was built.
   */
  private val folderKey = folderLabelService.currentLabel()?.medusaLabelName
  private val folderName = folderLabelService.currentFolder()?.name

  /**
   * Both sets get the same fetched set, so right after loading nothing counts as new or removed.
   */
  init {
    viewModelScope.launch(Dispatchers.IO) {
      val newLabels = fetchInitialLabelIds()
      labelIds.postValue(newLabels)
      pendingLabelIds.postValue(newLabels)
    }
  }

  fun getLabelCount(): Int = labelIds.value?.size ?: 0

  /**
   * Union of starting and current ticks, e.g. starting {1,2} and current {2,3} give 1, 2 and 3.
   */
  fun getPendingIds(): List<Int> = (
    pendingLabelIds.value
      .orEmpty()
      .plus(labelIds.value.orEmpty())
    ).toList()

  /** The labels ticked now that the thread did not carry when the screen opened. */
  fun getNewLabels(): List<Int> = (labelIds.value.orEmpty() - pendingLabelIds.value.orEmpty()).toList()

  /** The labels the thread carried when the screen opened that are no longer ticked. */
  fun getRemovedLabels(): List<Int> = (pendingLabelIds.value.orEmpty() - labelIds.value.orEmpty()).toList()

  /** The label screen knows no position of the thread in a list (RecyclerView.NO_POSITION). */
  fun getCurrentThreadPosition(): Int = -1

  fun getSelectedIds(): List<Int> = (
    labelIds.value
      .orEmpty()
    ).toList()

  // Picks the palette colour used by the fewest existing labels; ties go to the earlier colour.
  fun getLeastUsedColor(): String {
    // Example: two labels using the first palette colour and one using the second leave the third
    // at zero, so it is returned.
    val colorCountMap = labels.value.groupBy { it.color.hex!! }.mapValues { it.value.size }
    return COLORS.minBy { color -> colorCountMap[color] ?: 0 }
  }

  fun trackCreationInitiated(isCreationInitiated: Boolean) {
    // Creation events carry the thread and message ids; edition events carry only the folder and
    // search source.
    if (isCreationInitiated) {
      medusaEventManager.trackLabelCreationInitiated(
        folderName,
        folderKey,
        threadId,
        messageId,
        isSearchSource
      )
    } else {
      medusaEventManager.trackLabelEditionInitiated(folderName, folderKey, isSearchSource)
    }
  }

  fun trackManageLabelsClicked() {
    medusaEventManager.trackLabelManageLabelsClicked(folderName, folderKey, isSearchSource)
  }

  fun dismissCreation(fromCreation: Boolean) {
    if (fromCreation) {
      medusaEventManager.trackLabelEditionDismissed("cancel")
    } else {
      medusaEventManager.trackLabelCreationDismissed(
        "cancel",
        folderName,
        folderKey,
        isSearchSource
      )
    }
  }

  fun updateSelection(labelId: Int, checked: Boolean) {
    // Builds a new set rather than mutating the old one, so observers of labelIdsFlow always
    // receive a fresh value.
    labelIds.value = labelIds.value.orEmpty().toMutableSet().apply {
      if (checked) add(labelId) else remove(labelId)
    }
  }

  fun updateLabel(clientLabel: ClientLabel, name: String, color: String) {
    // Passing the label's own id lets it keep its current name without tripping the duplicate
    // check.
    val labelError = validateName(name, clientLabel.id)
    if (labelError != null) {
      errorState.value = labelError
      // errorState is set first because the failure event reads its reason from errorState.
      trackEditionFailed()
    } else {
      // A second save while one is in flight is dropped, not queued.
      if (updateJob?.isActive == true) return
      updateJob = viewModelScope.launch {
        try {
          labelService.updateLabel(clientLabel.id, name, color)
          updateResult.value = true
          errorState.value = null
          trackEdited(clientLabel, name, color)
        } catch (exception: Exception) {
          // handleError runs before tracking so the event carries the mapped reason, or null for
          // unmapped errors.
          handleError(exception)
          trackEditionFailed()
        }
      }
    }
  }

  fun createLabel(name: String, color: String) {
    val labelError = validateName(name)
    if (labelError != null) {
      errorState.value = labelError
      trackCreationFailed()
    } else {
      if (createJob?.isActive == true) return
      createJob = viewModelScope.launch {
        try {
          val id = labelService.createLabel(name, color)
          // Ticks the new label so it appears in getNewLabels and getSelectedIds.
          updateSelection(id, true)
          createdLabelId.value = id
          errorState.value = null
          trackCreated(name, id, color)
        } catch (exception: Exception) {
          handleError(exception)
          trackCreationFailed()
        }
      }
    }
  }

  fun deleteLabel(name: String, labelId: Int) {
    // Only connectivity is checked; there is no job guard, so each call launches its own delete.
    if (!NetworkUtils.isConnected(context)) {
      deleteResult.value = false
      return
    }

    viewModelScope.launch {
      try {
        labelService.deleteLabel(labelId)
        // If the deleted id was in the starting set, it now appears in getRemovedLabels.
        updateSelection(labelId, false)
        medusaEventManager.trackLabelDeleted(name, folderName, folderKey, isSearchSource)
        deleteResult.value = true
      } catch (exception: Exception) {
        deleteResult.value = false
      }
    }
  }

  // Reads the current label ids from the thread or from the single message.
  private suspend fun fetchInitialLabelIds(): Set<Int> {
    val labelFlow = try {
      // With read receipts enabled the thread's folder ids are read, otherwise the single
      // message's label ids.
      if (accountPreferencesService.isReadReceiptsEnabled()) {
        // firstOrError takes only the first emission; an empty stream errors and falls into the
        // catch.
        threadService.getThreadFolderIds(threadId).firstOrError()
      } else {
        messageService.getMessageLabelIds(messageId).firstOrError()
      }.await()
    } catch (exception: Exception) {
      LOG.error("Failed to fetch initial labels", exception)
      // Any failure yields an empty set, so the screen opens with nothing ticked instead of
      // failing.
      emptyList<Int>()
    }

    return labelFlow.toSet()
  }

  private fun validateName(name: String, ignoreId: Int? = null): LabelError? {
    val trimmedName = name.trim()
    // Checks run in this order, so an empty name while offline reports NoLabelNameError; e.g. "
    // Work " trims to "Work", 4 characters, before the length and duplicate checks.
    return when {
      trimmedName.isEmpty() -> LabelError.NoLabelNameError
      trimmedName.length > 50 -> LabelError.LabelMaxCharacterLimitReached
      // The comparison is exact and case-sensitive against the cached labels.
      labels.value.any { label ->
        label.name == trimmedName && (ignoreId == null || label.id != ignoreId)
      } -> LabelError.LabelAlreadyExists
      !NetworkUtils.isConnected(context) -> LabelError.NoInternetConnection
      else -> null
    }
  }

  private fun handleError(exception: Throwable) {
    // Only these two server error types map to a LabelError; any other failure clears errorState
    // to null.
    val apiCode = parseFMError(exception)?.errorType
    errorState.value = when (apiCode) {
      FMErrorType.LabelAlreadyExists -> LabelError.LabelAlreadyExists
      FMErrorType.ClientLabelCountExceeded -> LabelError.ClientLabelCountExceeded
      else -> null
    }
  }

  private fun trackCreated(name: String, labelId: Int, color: String) {
    medusaEventManager.trackLabelCreated(
      folderName,
      folderKey,
      threadId,
      messageId,
      name,
      labelId,
      color,
      isSearchSource
    )
  }

  private fun trackCreationFailed() {
    medusaEventManager.trackLabelCreationFailed(LabelError.toEventValue(errorState.value))
  }

  private fun trackEdited(clientLabel: ClientLabel, name: String, color: String) {
    // The change flags compare the new values with the label's values from before the edit.
    medusaEventManager.trackLabelEdited(
      folderName,
      folderKey,
      clientLabel.name != name,
      clientLabel.color.hex != color,
      name,
      color,
      isSearchSource
    )
  }

  private fun trackEditionFailed() {
    medusaEventManager.trackLabelEditionFailed(LabelError.toEventValue(errorState.value))
  }

  /**
   * Takes only the per-screen values; the implementation supplies every other constructor
   * argument.
   */
  interface ManageLabelsViewModelFactory {
    fun create(
      threadId: Long,
      messageId: String,
      isSearchSource: Boolean
    ): ManageLabelsViewModel
  }
}
