/*
 * Shows a thread's label dialog as a small Compose state machine: labelManagementScreen keeps the
 * current route in remembered state and swaps between the tick list, the editor, the manage list
 * and the delete confirmation. Labels flow down from ManageLabelsViewModel's flow and the selected
 * ids from its LiveData, while taps go back up as view model calls and route changes. Results of
 * create, update and delete come back through the view model's value holders. Each screen reads
 * them, acts once in a LaunchedEffect and sets them back to null, so the same result is not
 * handled twice.
 */
package to.go.bratanix.label

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import email.titan.app.R
import unnamed.ClientLabel
import unnamed.Label
import unnamed.LabelItem
import unnamed.LabelProps
import unnamed.ManageLabelItem

/**
 * The labels of a thread (ManageLabelsFragment): tick the labels it carries and save, or create a
 * label, or manage them (rename, recolour, delete). Screens follow each other on the routes of
 * this package (HomeScreen, CreateLabel, UpdateLabel, ManageLabel, DeleteLabel); a thread of an
 * account with no labels yet starts on creating one.
 */
@Composable
fun labelManagementScreen(
    viewModel: ManageLabelsViewModel,
    onSaveChangesTapped: () -> Unit,
    onDismiss: () -> Unit,
    makeSnackbar: (Int) -> Unit,
) {
    // Recomposes with each new list the view model's flow emits.
    val clientLabels by viewModel.labels.collectAsState()
    // Until the LiveData first emits, no label is ticked.
    val selectedIds by viewModel.labelIdsFlow.observeAsState(emptySet())
    // Converted again on every recomposition; toLabel below copies only id, name and colour.
    val labels = clientLabels.map { it.toLabel() }
    // The first screen follows the labels as they arrive (none yet: create the first one).
    var route by remember(labels.isEmpty()) { mutableStateOf<Any>(if (labels.isEmpty()) CreateLabel(true) else HomeScreen) }

    // Binding route to a val lets the branches smart-cast it, so the lambdas can read
    // current.initial, current.labelName and the other route fields; a delegated var cannot be
    // smart-cast. HomeScreen and any other value fall to the else branch.
    when (val current = route) {
        is CreateLabel -> labelEditorScreen(viewModel, null, onBack = {
            viewModel.dismissCreation(false)
            if (current.initial) onDismiss() else route = HomeScreen
        }, onDone = { route = HomeScreen })
        is UpdateLabel -> labelEditorScreen(viewModel, current.toClientLabel(), onBack = {
            viewModel.dismissCreation(true)
            route = ManageLabel
        }, onDone = { route = ManageLabel })
        // ManageLabel is matched by equality, the other routes by type. Editing a label with no
        // colour starts the editor on the least used colour.
        ManageLabel -> manageLabelsScreen(
            viewModel, labels, makeSnackbar,
            onEdit = { label ->
                viewModel.trackCreationInitiated(false)
                route = UpdateLabel(label.id, label.name, label.state, label.props.color ?: viewModel.getLeastUsedColor())
            },
            onDelete = { label -> route = DeleteLabel(label) },
            onBack = { route = HomeScreen },
        )
        is DeleteLabel -> {
            // The list stays drawn behind the dialog, but its edit and delete do nothing here, so
            // a tap behind the dialog cannot change the route.
            manageLabelsScreen(viewModel, labels, makeSnackbar, onEdit = {}, onDelete = {}, onBack = { route = HomeScreen })
            // Confirmed or cancelled, the route goes back to ManageLabel. Only a confirmation
            // deletes, and its outcome reaches the user later through deleteResult in
            // manageLabelsScreen.
            deleteLabelConfirmationDialog { confirmed ->
                if (confirmed) viewModel.deleteLabel(current.labelName, current.labelId)
                route = ManageLabel
            }
        }
        else -> modifyLabelsScreen(
            labels, selectedIds,
            onToggle = viewModel::updateSelection,
            onCreate = {
                viewModel.trackCreationInitiated(true)
                route = CreateLabel(false)
            },
            onManage = {
                viewModel.trackManageLabelsClicked()
                route = ManageLabel
            },
            onSave = onSaveChangesTapped,
            onDismiss = onDismiss,
        )
    }
}

/** Top to bottom: the title bar, the labels with their ticks, create, manage, and save. */
@Composable
fun modifyLabelsScreen(
    labels: List<Label>,
    selectedIds: Set<Int>,
    onToggle: (Int, Boolean) -> Unit,
    onCreate: () -> Unit,
    onManage: () -> Unit,
    onSave: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        addToolbar(R.string.modify_labels, onDismiss)
        // A row is ticked when its id is in selectedIds; a toggle goes straight to the view model,
        // and nothing is saved until onSave.
        labels.forEach { label -> LabelItem(label, onToggle, label.id in selectedIds) }
        labelActionRow(stringResource(R.string.create_new_label), onCreate)
        labelActionRow(stringResource(R.string.manage_labels), onManage)
        Button(onClick = onSave, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.save_changes))
        }
    }
}

/** The labels with edit and delete buttons; a delete's outcome is told in a snackbar. */
@Composable
fun manageLabelsScreen(
    viewModel: ManageLabelsViewModel,
    labels: List<Label>,
    makeSnackbar: (Int) -> Unit,
    onEdit: (Label) -> Unit,
    onDelete: (Label) -> Unit,
    onBack: () -> Unit,
) {
    // ManageLabel and DeleteLabel compose this screen at different places in the when, so
    // switching between them starts the effect again. Setting the result back to null after the
    // snackbar keeps a second run from showing it twice.
    val deleteResult = viewModel.deleteResult.value
    LaunchedEffect(deleteResult) {
        if (deleteResult != null) {
            makeSnackbar(if (deleteResult) R.string.label_deleted_successfully else R.string.label_could_not_be_deleted)
            viewModel.deleteResult.value = null
        }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        addToolbar(R.string.manage_labels, onBack)
        labels.forEach { label -> ManageLabelItem(label, onDelete, onEdit) }
    }
}

/**
 * A label's name and colour, new ([label] null) or to change. The screen stays until the label
 * service took it; its refusal (a blank, too long or taken name, no connection) shows under the
 * name.
 */
@Composable
fun labelEditorScreen(viewModel: ManageLabelsViewModel, label: ClientLabel?, onBack: () -> Unit, onDone: () -> Unit) {
    // remember has no key, so name and colour are taken from label only on first composition;
    // later changes to label do not reset what the user typed.
    var name by remember { mutableStateOf(label?.name.orEmpty()) }
    var color by remember { mutableStateOf(label?.color?.hex ?: viewModel.getLeastUsedColor()) }
    // The effect is keyed on both results. A new label closes the editor on any non-null
    // createdLabelId, while an edit closes it only when updateResult is true; false or null keep
    // the editor open. Each result is cleared first, so opening the editor again does not close it
    // at once.
    val created = viewModel.createdLabelId.value
    val updated = viewModel.updateResult.value
    LaunchedEffect(created, updated) {
        if (label == null && created != null) {
            viewModel.createdLabelId.value = null
            onDone()
        }
        if (label != null && updated == true) {
            viewModel.updateResult.value = null
            onDone()
        }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        addToolbar(if (label == null) R.string.create_new_label else R.string.edit_label, onBack)
        // Typing clears the error, so the red text stays hidden until the next Done.
        TextField(
            value = name,
            onValueChange = {
                name = it
                viewModel.errorState.value = null
            },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            label = { Text(stringResource(R.string.label_name)) },
            isError = viewModel.errorState.value != null,
            singleLine = true,
        )
        viewModel.errorState.value?.let { error ->
            Text(stringResource(errorText(error)), modifier = Modifier.padding(start = 16.dp), color = Color(0xFFD32F2F))
        }
        Row(modifier = Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The selected swatch is drawn at 32dp and the others at 24dp. Each COLORS entry must
            // be a string Color.parseColor accepts, since it throws IllegalArgumentException on
            // anything else.
            ManageLabelsViewModel.COLORS.forEach { option ->
                val swatch = Modifier.size(if (option == color) 32.dp else 24.dp)
                    .background(Color(android.graphics.Color.parseColor(option)), RoundedCornerShape(16.dp))
                    .clickable { color = option }
                Box(modifier = swatch) {}
            }
        }
        // Done only sends the name and colour to the view model. Leaving the screen waits for the
        // effect above, and a refusal appears through errorState.
        Button(
            onClick = { if (label == null) viewModel.createLabel(name, color) else viewModel.updateLabel(label, name, color) },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            Text(stringResource(R.string.done))
        }
    }
}

/** The title bar of the label screens, with its back (or close) action. */
@Composable
fun addToolbar(title: Int, navigationIconClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        TextButton(onClick = navigationIconClick) { Text("←") }
        Text(stringResource(title), modifier = Modifier.padding(12.dp))
    }
}

/** A row that starts another label screen. */
@Composable
fun labelActionRow(text: String, onClick: () -> Unit) {
    Text(text, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp))
}

/** Asks before a label is deleted; [onDismiss] gets true only from the delete button. */
@Composable
fun deleteLabelConfirmationDialog(onDismiss: (Boolean) -> Unit) {
    // Tapping outside or pressing back counts as cancel.
    Dialog(onDismissRequest = { onDismiss(false) }) {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(stringResource(R.string.delete_this_label_dialog_title))
            Text(stringResource(R.string.delete_this_label_dialog_desc), modifier = Modifier.padding(top = 8.dp))
            Row(modifier = Modifier.padding(top = 16.dp)) {
                TextButton(onClick = { onDismiss(false) }) { Text(stringResource(R.string.cancel)) }
                TextButton(onClick = { onDismiss(true) }) { Text(stringResource(R.string.delete)) }
            }
        }
    }
}

/**
 * As an expression, this when must cover every LabelError, so a new enum value does not compile
 * until it is given a string here.
 */
private fun errorText(error: LabelError): Int = when (error) {
    LabelError.NoLabelNameError -> R.string.label_error_no_name
    LabelError.LabelMaxCharacterLimitReached -> R.string.label_error_too_long
    LabelError.LabelAlreadyExists -> R.string.label_error_exists
    LabelError.NoInternetConnection -> R.string.no_internet_connection
    LabelError.ClientLabelCountExceeded -> R.string.label_error_count_exceeded
}

/**
 * The third Label argument is always 0, and the colour's hex string becomes LabelProps.
 */
internal fun ClientLabel.toLabel(): Label = Label(id, name, 0, LabelProps(color.hex))

/**
 * The route's label state is not carried over; only id, name and colour are.
 */
private fun UpdateLabel.toClientLabel(): ClientLabel = ClientLabel(labelId, labelName, ClientLabel.Color(color))
