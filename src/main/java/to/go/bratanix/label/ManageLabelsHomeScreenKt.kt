/*
 * Builds the label-management UI in Compose. labelManagementScreen seeds and refreshes a
 * remembered text state, then hands off to manageLabelsHomeScreen, which collects the view model's
 * labels and selected ids and hosts a navigation graph of five destinations: HomeScreen,
 * CreateLabel, UpdateLabel, ManageLabel and DeleteLabel. HomeScreen shows modifyLabelsScreen and
 * ManageLabel shows manageLabelsScreen. DeleteLabel shows deleteLabelConfirmationDialog, whose
 * Boolean result decides whether the view model deletes a label before the graph pops back. Each
 * public composable opens a restart group, may skip its body when its change bits allow, and
 * registers a lambda that calls it again with i or 1.
 */
package to.go.bratanix.label

import android.os.Bundle
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import email.titan.app.R
import kotlin.coroutines.Continuation
import unnamed.Label
import unnamed.a5c
import unnamed.ag7
import unnamed.ai1
import unnamed.c6b
import unnamed.cj9
import unnamed.cpa
import unnamed.ei1
import unnamed.gg7
import unnamed.gn1
import unnamed.h26
import unnamed.h75
import unnamed.hf1
import unnamed.iha
import unnamed.ig7
import unnamed.k29
import unnamed.ke
import unnamed.kfa
import unnamed.kh7
import unnamed.labelActionRow
import unnamed.ln1
import unnamed.m7b
import unnamed.manageableLabelRow
import unnamed.mi9
import unnamed.mn1
import unnamed.ng7
import unnamed.nq6
import unnamed.of1
import unnamed.p52
import unnamed.p96
import unnamed.pc4
import unnamed.qg7
import unnamed.r03
import unnamed.rg7
import unnamed.s03
import unnamed.selectableLabelRow
import unnamed.si9
import unnamed.t7b
import unnamed.td7
import unnamed.tk
import unnamed.u4a
import unnamed.uka
import unnamed.v03
import unnamed.v16
import unnamed.ve3
import unnamed.w46
import unnamed.wm1
import unnamed.wn1
import unnamed.wo6
import unnamed.x46
import unnamed.xr0
import unnamed.xv
import unnamed.y2b
import unnamed.ysa
import unnamed.z00
import unnamed.z73
import unnamed.zo
import unnamed.zr0

/**
 * Passes three composable lambdas to xv.b: one renders the string resource title through cpa.a and
 * c6b.b, and one hands navigationIconClick to h75.a. The last argument before the composer is a
 * color taken from nq6. The caller packs title's change field into bits 1-3 of i and
 * navigationIconClick's field into bits 4-6.
 */
fun addToolbar(
    title : Int,
    navigationIconClick : () -> Unit,
    c : Composer?,
    i : Int
) {
    // c must be non-null, since the !! throws otherwise. No path returns early, so the group
    // opened here is always closed by the c.endRestartGroup() call at the end.
    val c = c!!.startRestartGroup(-1621775563)
    // Starts from the caller's bits, so any field the caller already filled in is kept as given.
    var dirty = i
    // A field is filled in only when the caller left it zero: 4 if c.changed(title) is true, else 2.
    if (i and 0xe == 0) {
        dirty = (if (c.changed(title)) 4 else 2) or i
    }
    // navigationIconClick's field occupies bits 4-6. For example, with i = 0, an unchanged title
    // and a changed callback, dirty becomes 2 or 32 = 34.
    if (i and 0x70 == 0) {
        dirty = dirty or (if (c.changedInstance(navigationIconClick)) 32 else 16)
    }
    // 0x5b keeps bit 0 and both fields' two low bits; 18 means title is 2, navigationIconClick is
    // 16 and bit 0 is clear. The body is then skipped only if c.skipping is also true.
    if (dirty and 0x5b == 18 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-1621775563, dirty, -1, "to.go.bratanix.label.AddToolbar (ManageLabelsHomeScreen.kt:86)")
        }
        // The lambdas below capture this copy of dirty to forward each parameter's change field to
        // the calls they make.
        val toolbarDirty = dirty
        xv.b(composableLambda(c, -514167055, true, { inner : Composer, innerChanged : Int ->
            if (innerChanged and 0xb == 2 && inner.skipping) {
                inner.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-514167055, innerChanged, -1, "to.go.bratanix.label.AddToolbar.<anonymous> (ManageLabelsHomeScreen.kt:88)")
                }
                // toolbarDirty and 0xe hands title's own field (bits 1-3) straight on to cpa.a. If
                // title's field was 4 (changed), cpa.a sees 4.
                c6b.b(cpa.a(title, inner, toolbarDirty and 0xe), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, inner, 0, 0, 131070)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }), null, composableLambda(c, 875126959, true, { inner : Composer, innerChanged : Int ->
            if (innerChanged and 0xb == 2 && inner.skipping) {
                inner.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(875126959, innerChanged, -1, "to.go.bratanix.label.AddToolbar.<anonymous> (ManageLabelsHomeScreen.kt:90)")
                }
                // shr 3 moves navigationIconClick's field from bits 4-6 down to bits 1-3, where
                // h75.a expects its first parameter. For example, toolbarDirty 0x24 gives 0x24 shr
                // 3 = 4, then 4 and 0xe = 4, then or 0x6000 = 0x6004.
                h75.a(navigationIconClick, null, false, null, wm1.a.a(), inner, toolbarDirty shr 3 and 0xe or 0x6000, 14)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }), null, nq6.a.a(c, nq6.b).j(), 0L, 0.0f, c, 390, 106)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // When c.endRestartGroup() is non-null, it gets a lambda that calls this function again with the same
    // arguments and i with bit 0 set.
    val endRestartGroup = c.endRestartGroup()
    if (endRestartGroup != null) {
        // The recomposition lambda ignores its own Int and re-derives the flags from the captured
        // i. For example, i = 6 comes back as k29.a(7).
        endRestartGroup.updateScope { inner : Composer, _ : Int ->
            addToolbar(
                title,
                navigationIconClick,
                inner,
                k29.a(i or 1)
            )
        }
    }
}

/**
 * Builds a dialog through tk.a, whose dismiss request reports onDismiss(false), and places
 * deleteDialogContent inside a panel drawn by ysa.a. The panel uses a background color resource
 * and a rounded value from z73.h. The only results the caller ever receives are false (dismiss or
 * cancel) and true (confirm).
 */
fun deleteLabelConfirmationDialog(onDismiss : (Boolean) -> Unit, c : Composer?, i : Int) {
    val c = c!!.startRestartGroup(230443975)
    // Only field 1-3 is derived here: 4 if c.changedInstance(onDismiss) is true, else 2, unless the caller
    // already set it.
    val dirty = if (i and 0xe == 0) (if (c.changedInstance(onDismiss)) 4 else 2) or i else i
    // For example, dirty 2 (callback unchanged) can skip, but dirty 4 gives 4 and 0xb = 0, which
    // always recomposes the dialog.
    if (dirty and 0xb == 2 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(230443975, dirty, -1, "to.go.bratanix.label.DeleteLabelConfirmationDialog (ManageLabelsHomeScreen.kt:311)")
        }
        // The stored lambda is replaced only when c.changed(onDismiss) reports a change or nothing has
        // been stored yet. Otherwise the previous instance is reused.
        val invalid = c.changed(onDismiss)
        var dismissRequest : Any? = c.rememberedValue()
        if (invalid || dismissRequest == Composer.Empty) {
            // The wrapper fixes the argument to false, so dismissing the dialog by any means other
            // than the buttons counts as not confirmed.
            dismissRequest = { onDismiss(false) }
            c.updateRememberedValue(dismissRequest)
        }
        // The cast is needed because rememberedValue() returns Any?. The value is always the
        // lambda stored just above or one stored on an earlier pass.
        tk.a(dismissRequest as () -> Unit, null, composableLambda(c, 1301975824, true, { dialog : Composer, dialogChanged : Int ->
            if (dialogChanged and 0xb == 2 && dialog.skipping) {
                dialog.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(1301975824, dialogChanged, -1, "to.go.bratanix.label.DeleteLabelConfirmationDialog.<anonymous> (ManageLabelsHomeScreen.kt:313)")
                }
                ysa.a(androidx.compose.foundation.layout.f.g(androidx.compose.ui.d.a, 0.0f, 1, null), null, of1.a(R.color.smart_write_dialog_bg, dialog, 6), 0L, null, z73.h(4f), composableLambda(dialog, 535687252, true, { content : Composer, contentChanged : Int ->
                    if (contentChanged and 0xb == 2 && content.skipping) {
                        content.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(535687252, contentChanged, -1, "to.go.bratanix.label.DeleteLabelConfirmationDialog.<anonymous>.<anonymous> (ManageLabelsHomeScreen.kt:318)")
                        }
                        // deleteDialogContent has no restart group or change bits of its own, so
                        // it always recomposes together with this content lambda.
                        deleteDialogContent(onDismiss, content)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }), dialog, 1769478, 26)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }), c, 384, 2)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val endRestartGroup = c.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { inner : Composer, _ : Int ->
            deleteLabelConfirmationDialog(
                onDismiss,
                inner,
                k29.a(i or 1)
            )
        }
    }
}

/**
 * Emits a column layout node by hand, in this order: create or reuse the node, set its policy,
 * locals, key hash and modifier, then add children. The children are a title, a description, and a
 * row node holding a cancel button and a confirm button. The cancel button reports
 * onDismiss(false) and the confirm button reports onDismiss(true). Nodes are started and ended in
 * nested order, so the column stays open until the row closes.
 */
private fun deleteDialogContent(onDismiss : (Boolean) -> Unit, composer : Composer) {
    val columnModifier = androidx.compose.foundation.layout.e.j(androidx.compose.ui.d.a, z73.h(24f), z73.h(20f))
    val columnPolicy = ai1.a(z00.a.g(), ke.a.j(), composer, 48)
    val columnKeyHash = gn1.a(composer, 0)
    val columnLocals = composer.currentCompositionLocalMap
    val columnMaterialized = androidx.compose.ui.c.e(composer, columnModifier)
    val columnFactory = wn1.b.a()
    // Column layout node
    if (composer.applier !is Applier<*>) {
        gn1.c()
    }
    composer.startReusableNode()
    // A new node is created only on the first composition at this position. Later passes reuse the
    // existing node and only update its properties.
    if (composer.inserting) {
        composer.createNode(columnFactory)
    } else {
        composer.useNode()
    }
    val columnUpdater = a5c.a(composer)
    a5c.b(columnUpdater, columnPolicy, wn1.b.c())
    a5c.b(columnUpdater, columnLocals, wn1.b.e())
    val setColumnKeyHash = wn1.b.b()
    // The key-hash setter runs only on insertion or when the hash stored from the last pass
    // differs. An unchanged hash costs no apply call.
    if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
        columnUpdater.updateRememberedValue(columnKeyHash)
        columnUpdater.apply(columnKeyHash, setColumnKeyHash)
    }
    a5c.b(columnUpdater, columnMaterialized, wn1.b.d())
    val column = ei1.a
    // Both text blocks read their strings from resources, so the dialog text follows the device
    // locale.
    val title = cpa.a(R.string.delete_this_label_dialog_title, composer, 6)
    val titleAlign = y2b.h(y2b.b.d())
    val titleSize = t7b.e(16)
    val titleColor = of1.a(R.color.manage_labels_item_text_color, composer, 6)
    val titleWeight = pc4.s.c()
    c6b.b(title, null, 0L, 0L, null, null, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, null,
        m7b(titleColor, titleSize, titleWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
            null, null, null, 0, 0, null, 16777208, null), composer, 0, 0, 65022)
    iha.a(androidx.compose.foundation.layout.f.h(androidx.compose.ui.d.a, z73.h(12f)), composer, 6)
    val description = cpa.a(R.string.delete_this_label_dialog_desc, composer, 6)
    val descriptionAlign = y2b.h(y2b.b.d())
    val descriptionSize = t7b.e(14)
    val descriptionColor = of1.a(R.color.manage_labels_item_text_color, composer, 6)
    c6b.b(description, null, 0L, 0L, null, null, null, 0L, null, descriptionAlign, 0L, 0, false, 0, 0, null,
        m7b(descriptionColor, descriptionSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
            null, null, null, 0, 0, null, 16777212, null), composer, 0, 0, 65022)
    iha.a(androidx.compose.foundation.layout.f.h(androidx.compose.ui.d.a, z73.h(24f)), composer, 6)
    val rowModifier = column.b(androidx.compose.ui.d.a, ke.a.i())
    val rowPolicy = cj9.b(z00.a.f(), ke.a.k(), composer, 0)
    val rowKeyHash = gn1.a(composer, 0)
    val rowLocals = composer.currentCompositionLocalMap
    val rowMaterialized = androidx.compose.ui.c.e(composer, rowModifier)
    val rowFactory = wn1.b.a()
    // Row layout node holding the two buttons
    if (composer.applier !is Applier<*>) {
        gn1.c()
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(rowFactory)
    } else {
        composer.useNode()
    }
    val rowUpdater = a5c.a(composer)
    a5c.b(rowUpdater, rowPolicy, wn1.b.c())
    a5c.b(rowUpdater, rowLocals, wn1.b.e())
    val setRowKeyHash = wn1.b.b()
    if (rowUpdater.inserting || rowUpdater.rememberedValue() != rowKeyHash) {
        rowUpdater.updateRememberedValue(rowKeyHash)
        rowUpdater.apply(rowKeyHash, setRowKeyHash)
    }
    a5c.b(rowUpdater, rowMaterialized, wn1.b.d())
    // The cancel and confirm lambdas are stored in consecutive remembered slots, in the order they
    // are read here. Swapping the two blocks, or adding a remember between them, would hand each
    // button the other's stored lambda until onDismiss changes.
    val cancelInvalid = composer.changed(onDismiss)
    var onCancel : Any? = composer.rememberedValue()
    if (cancelInvalid || onCancel == Composer.Empty) {
        onCancel = { onDismiss(false) }
        composer.updateRememberedValue(onCancel)
    }
    // The cancel button passes false, the same value as dismissing the dialog, so the caller does
    // nothing but close it.
    zr0.d(onCancel as () -> Unit, null, false, null, null, null, null, null, null, wm1.a.f(), composer, 805306368, 510)
    iha.a(androidx.compose.foundation.layout.f.s(androidx.compose.ui.d.a, z73.h(8f)), composer, 6)
    val confirmInvalid = composer.changed(onDismiss)
    var onConfirm : Any? = composer.rememberedValue()
    if (confirmInvalid || onConfirm == Composer.Empty) {
        // Only this path reports true, which is the value that makes the DeleteLabel destination
        // call viewModel.deleteLabel.
        onConfirm = { onDismiss(true) }
        composer.updateRememberedValue(onConfirm)
    }
    zr0.d(onConfirm as () -> Unit, null, false, null, null, null, null, null, null, wm1.a.g(), composer, 805306368, 510)
    // One call for each composer.startReusableNode() above: the row first, then the column.
    composer.endNode()
    composer.endNode()
}

/**
 * Keeps a remembered state seeded from viewModel.currentText() and refreshes it through ve3.d
 * whenever currentText() yields a new key. It then delegates all visible UI to
 * manageLabelsHomeScreen. It has no skip branch, so it always recomposes its body.
 */
fun labelManagementScreen(
    viewModel : ManageLabelsViewModel,
    onSaveChangesTapped : () -> Unit,
    onDismiss : () -> Unit,
    makeSnackbar : (Int) -> Unit,
    c : Composer?,
    i : Int
) {
    val c = c!!.startRestartGroup(738210142)
    if (isTraceInProgress()) {
        traceEventStart(738210142, i, -1, "to.go.bratanix.label.LabelManagementScreen (ManageLabelsHomeScreen.kt:107)")
    }
    // The state is created only when the slot is empty, on the first composition. Later changes to
    // the text arrive only through the ve3.d lambda below, never by re-seeding.
    var remembered : Any? = c.rememberedValue()
    if (remembered == Composer.Empty) {
        remembered = kfa.j(viewModel.currentText(), null, 2, null)
        c.updateRememberedValue(remembered)
    }
    val state = remembered as td7<String>
    // The lambda calls viewModel.currentText() again when it runs instead of reusing the key it
    // was started with, so it writes whatever the view model holds at that moment.
    ve3.d(viewModel.currentText(), { _ : p52, _ : Continuation<in Unit> ->
        setStateValue(state, viewModel.currentText())
        Unit
    }, c, 64)
    // Keeps the fields of onSaveChangesTapped, onDismiss and makeSnackbar (bits 4-12) in place,
    // and replaces viewModel's field with 8. For example, i = 0x1c76 becomes 0x70 or 8 or 0 or
    // 0x1c00 = 0x1c78.
    manageLabelsHomeScreen(viewModel, onSaveChangesTapped, onDismiss, makeSnackbar, c, (i and 0x70) or 8 or (i and 0x380) or (i and 0x1c00))
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    val endRestartGroup = c.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { inner : Composer, _ : Int ->
            labelManagementScreen(
                viewModel,
                onSaveChangesTapped,
                onDismiss,
                makeSnackbar,
                inner,
                k29.a(i or 1)
            )
        }
    }
}

/**
 * Writes value through td7.setValue.
 */
fun setStateValue(state : td7<String>, value : String) {
    state.setValue(value)
}

/**
 * Collects viewModel.labels() through kfa.b and viewModel.selectedLabelIds() through p96.b, using
 * u4a.d() as the initial value. It creates a controller with qg7.d and wraps an rg7.b graph in
 * ysa.a. Forward navigation always goes through gg7.R(navController, route, …), and going back
 * through navController.U().
 */
fun manageLabelsHomeScreen(
    viewModel : ManageLabelsViewModel,
    onSaveChangesTapped : () -> Unit,
    onDismiss : () -> Unit,
    makeSnackbar : (Int) -> Unit,
    c : Composer?,
    i : Int
) {
    val c = c!!.startRestartGroup(1595503830)
    if (isTraceInProgress()) {
        traceEventStart(1595503830, i, -1, "to.go.bratanix.label.ManageLabelsHomeScreen (ManageLabelsHomeScreen.kt:128)")
    }
    val labels = kfa.b(viewModel.labels(), null, c, 8, 1)
    val selectedIds = p96.b(viewModel.selectedLabelIds(), u4a.d(), c, 56)
    val navController = qg7.d(arrayOf<kh7>(), c, 8)
    ysa.a(null, null, hf1.b.e(), 0L, null, 0.0f, composableLambda(c, -1255547630, true, { inner : Composer, innerChanged : Int ->
        if (innerChanged and 0xb == 2 && inner.skipping) {
            inner.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1255547630, innerChanged, -1, "to.go.bratanix.label.ManageLabelsHomeScreen.<anonymous> (ManageLabelsHomeScreen.kt:136)")
            }
            // The start destination is chosen from the labels read at composition. An empty list
            // opens CreateLabel(true), so the first label is created before HomeScreen is shown;
            // otherwise HomeScreen opens. Both transitions are None.
            rg7.b(navController, if (readLabels(labels).isEmpty()) CreateLabel(true) else HomeScreen, null, null, null, null, NoEnterTransition, NoExitTransition, null, null, null, { navHost : ng7 ->
                val homeContent = composableLambdaInstance(-565784783, true, { _ : zo, _ : ag7, home : Composer, homeChanged : Int ->
                    if (isTraceInProgress()) {
                        traceEventStart(-565784783, homeChanged, -1, "to.go.bratanix.label.ManageLabelsHomeScreen.<anonymous>.<anonymous>.<anonymous> (ManageLabelsHomeScreen.kt:142)")
                    }
                    // From HomeScreen, the create action always navigates to CreateLabel(false).
                    // The manage action first calls viewModel.onManageLabelsClicked() and only
                    // then navigates to ManageLabel.
                    modifyLabelsScreen(
                        readLabels(labels),
                        readSelectedIds(selectedIds),
                        viewModel::toggleCheck,
                        onSaveChangesTapped,
                        onDismiss,
                        { gg7.R(navController, CreateLabel(false), null, null, 6, null) },
                        {
                            viewModel.onManageLabelsClicked()
                            gg7.R(navController, ManageLabel, null, null, 6, null)
                        },
                        home,
                        (i shl 6 and 0x1c00) or 0x48 or (i shl 6 and 0xe000)
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                })
                // Each destination is built from a navigator that navHost.g() looks up by class,
                // plus the route class and its content. It is then added with navHost.f. The
                // deep-link loop runs over an empty list, so it adds nothing.
                val homeDestination = mn1(navHost.g().d(ln1::class.java), HomeScreen::class, emptyMap(), homeContent)
                for (deepLink in emptyList<ig7>()) {
                    homeDestination.b(deepLink)
                }
                homeDestination.g(null)
                homeDestination.h(null)
                homeDestination.i(null)
                homeDestination.j(null)
                homeDestination.k(null)
                navHost.f(homeDestination)

                val createContent = composableLambdaInstance(1125253166, true, { entry : ag7, create : Composer, createChanged : Int ->
                    if (isTraceInProgress()) {
                        traceEventStart(1125253166, createChanged, -1, "to.go.bratanix.label.ManageLabelsHomeScreen.<anonymous>.<anonymous>.<anonymous> (ManageLabelsHomeScreen.kt:158)")
                    }
                    // Route arguments of the back stack entry
                    var bundle = entry.c()
                    // When the entry carries no arguments, an empty Bundle is used so the route
                    // decoder always gets a non-null bundle.
                    if (bundle == null) {
                        bundle = Bundle()
                    }
                    val navTypes = entry.e().p()
                    // Maps each argument name to argument.a(), keeping the order of navTypes. The
                    // map is presized with wo6.e(navTypes.size).
                    val argumentTypes = LinkedHashMap<Any?, Any?>(wo6.e(navTypes.size))
                    for ((key, argument) in navTypes) {
                        argumentTypes[key] = argument.a()
                    }
                    // Decodes the CreateLabel route from the bundle with its serializer and keeps
                    // only isFirstLabel, which is true only for the start destination chosen when
                    // no labels existed.
                    val isFirstLabel = si9.a(CreateLabel.Companion.serializer(), bundle, argumentTypes).isFirstLabel
                    // Kotlin's or on Booleans evaluates both sides, so both changed calls run on
                    // every composition. Each keeps its own slot, which || could skip.
                    val invalid = create.changed(onSaveChangesTapped) or create.changed(onDismiss)
                    var onDone : Any? = create.rememberedValue()
                    if (invalid || onDone == Composer.Empty) {
                        // Finishing the editor runs onSaveChangesTapped first and then onDismiss.
                        onDone = {
                            onSaveChangesTapped()
                            onDismiss()
                        }
                        create.updateRememberedValue(onDone)
                    }
                    // shl 3 moves makeSnackbar's field from bits 10-12 to bits 13-15. For example,
                    // i = 0x1000 gives 0x8000 or 0xc48 = 0x8c48.
                    labelEditorScreen(navController, viewModel, isFirstLabel, null, makeSnackbar, onDone as () -> Unit, create, (i shl 3 and 0xe000) or 0xc48, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                })
                val createDestination = s03(navHost.g().d(r03::class.java), CreateLabel::class, emptyMap(), v03(false, false, false, 7, null), createContent)
                for (deepLink in emptyList<ig7>()) {
                    createDestination.b(deepLink)
                }
                navHost.f(createDestination)

                val updateContent = composableLambdaInstance(-810304361, true, { entry : ag7, update : Composer, updateChanged : Int ->
                    if (isTraceInProgress()) {
                        traceEventStart(-810304361, updateChanged, -1, "to.go.bratanix.label.ManageLabelsHomeScreen.<anonymous>.<anonymous>.<anonymous> (ManageLabelsHomeScreen.kt:166)")
                    }
                    var bundle = entry.c()
                    if (bundle == null) {
                        bundle = Bundle()
                    }
                    val navTypes = entry.e().p()
                    val argumentTypes = LinkedHashMap<Any?, Any?>(wo6.e(navTypes.size))
                    for ((key, argument) in navTypes) {
                        argumentTypes[key] = argument.a()
                    }
                    // The decoded UpdateLabel route is turned back into a Label for the editor.
                    // isFirstLabel is always false here, and EmptyAction makes the done callback
                    // do nothing.
                    val label = UpdateLabel.Companion.toLabel(si9.a(UpdateLabel.Companion.serializer(), bundle, argumentTypes))
                    labelEditorScreen(navController, viewModel, false, label, makeSnackbar, EmptyAction, update, (i shl 3 and 0xe000) or 0x311c8, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                })
                val updateDestination = s03(navHost.g().d(r03::class.java), UpdateLabel::class, emptyMap(), v03(false, false, false, 7, null), updateContent)
                for (deepLink in emptyList<ig7>()) {
                    updateDestination.b(deepLink)
                }
                navHost.f(updateDestination)

                val manageContent = composableLambdaInstance(1894831834, true, { _ : zo, _ : ag7, manage : Composer, manageChanged : Int ->
                    if (isTraceInProgress()) {
                        traceEventStart(1894831834, manageChanged, -1, "to.go.bratanix.label.ManageLabelsHomeScreen.<anonymous>.<anonymous>.<anonymous> (ManageLabelsHomeScreen.kt:171)")
                    }
                    val labelList = readLabels(labels)
                    // The delete result is read during composition, so a new value recomposes this
                    // destination.
                    val deleteResult = viewModel.deleteResult().value
                    // These two lambdas are built anew on each composition, unlike onZeroLabels,
                    // which is remembered.
                    val onEditClicked = { label : Label -> gg7.R(navController, UpdateLabel(label), null, null, 6, null) }
                    val onDeleteClicked = { label : Label -> gg7.R(navController, DeleteLabel(label), null, null, 6, null) }
                    // manageLabelsScreen shows a snackbar whenever it is composed with a non-null
                    // result. Resetting the value to null keeps one delete outcome from producing
                    // a message on every later recomposition.
                    val onResetValue = { viewModel.deleteResult().value = null }
                    val invalid = manage.changed(onDismiss)
                    var onZeroLabels : Any? = manage.rememberedValue()
                    if (invalid || onZeroLabels == Composer.Empty) {
                        onZeroLabels = { onDismiss() }
                        manage.updateRememberedValue(onZeroLabels)
                    }
                    // shl 12 moves makeSnackbar's field from bits 10-12 to bits 22-24, which is
                    // manageLabelsScreen's eighth parameter. For example, i = 0x800 gives 0x800000
                    // or 8.
                    manageLabelsScreen(labelList, deleteResult, onEditClicked, onDeleteClicked, onResetValue, onZeroLabels as () -> Unit, { navController.U() }, makeSnackbar, manage, (i shl 12 and 0x1c00000) or 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                })
                val manageDestination = mn1(navHost.g().d(ln1::class.java), ManageLabel::class, emptyMap(), manageContent)
                for (deepLink in emptyList<ig7>()) {
                    manageDestination.b(deepLink)
                }
                manageDestination.g(null)
                manageDestination.h(null)
                manageDestination.i(null)
                manageDestination.j(null)
                manageDestination.k(null)
                navHost.f(manageDestination)

                val deleteContent = composableLambdaInstance(2104877622, true, { entry : ag7, delete : Composer, deleteChanged : Int ->
                    if (isTraceInProgress()) {
                        traceEventStart(2104877622, deleteChanged, -1, "to.go.bratanix.label.ManageLabelsHomeScreen.<anonymous>.<anonymous>.<anonymous> (ManageLabelsHomeScreen.kt:183)")
                    }
                    var bundle = entry.c()
                    if (bundle == null) {
                        bundle = Bundle()
                    }
                    val navTypes = entry.e().p()
                    val argumentTypes = LinkedHashMap<Any?, Any?>(wo6.e(navTypes.size))
                    for ((key, argument) in navTypes) {
                        argumentTypes[key] = argument.a()
                    }
                    // The decoded route supplies both the id and the name passed to deleteLabel.
                    val route = si9.a(DeleteLabel.Companion.serializer(), bundle, argumentTypes)
                    // i = 0 leaves every change field for the dialog to compute itself.
                    deleteLabelConfirmationDialog({ confirmed : Boolean ->
                        if (confirmed) {
                            viewModel.deleteLabel(route.id, route.name)
                        }
                        // The dialog always pops back, whether or not the label was deleted.
                        navController.U()
                    }, delete, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                })
                val deleteDestination = s03(navHost.g().d(r03::class.java), DeleteLabel::class, emptyMap(), v03(false, false, false, 7, null), deleteContent)
                for (deepLink in emptyList<ig7>()) {
                    deleteDestination.b(deepLink)
                }
                navHost.f(deleteDestination)
            }, inner, 14155848, 0, 1852)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }), c, 1573248, 59)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    val endRestartGroup = c.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { inner : Composer, _ : Int ->
            manageLabelsHomeScreen(
                viewModel,
                onSaveChangesTapped,
                onDismiss,
                makeSnackbar,
                inner,
                k29.a(i or 1)
            )
        }
    }
}

/**
 * Reading value during composition makes the calling scope recompose when the labels change.
 */
fun readLabels(labels : uka<out List<Label>>) : List<Label> {
    return labels.value
}

/**
 * Reading value during composition makes the calling scope recompose when the selected ids change.
 */
fun readSelectedIds(selectedIds : uka<out Set<Int>>) : Set<Int> {
    return selectedIds.value
}

/**
 * Lays out a column with a background color: addToolbar on top, then a list from v16.a with one
 * manageableLabelRow per label. Edit and delete taps are forwarded unchanged. It has no skip
 * branch, so it always recomposes.
 */
fun manageLabelsScreen(
    labels : List<Label>,
    deleteResult : Boolean?,
    onEditClicked : (Label) -> Unit,
    onDeleteClicked : (Label) -> Unit,
    onResetValue : () -> Unit,
    onZeroLabels : () -> Unit,
    onDismiss : () -> Unit,
    makeSnackbar : (Int) -> Unit,
    c : Composer?,
    i : Int
) {
    val c = c!!.startRestartGroup(-1642934431)
    if (isTraceInProgress()) {
        traceEventStart(-1642934431, i, -1, "to.go.bratanix.label.ManageLabelsScreen (ManageLabelsHomeScreen.kt:205)")
    }
    // Both outcomes call onResetValue right after the snackbar. With the current caller, the next
    // composition therefore sees null and shows no second message.
    if (deleteResult != null) {
        if (deleteResult) {
            makeSnackbar(R.string.label_deleted_successfully)
            onResetValue()
        } else {
            makeSnackbar(R.string.label_could_not_be_deleted)
            onResetValue()
        }
    }
    // The key is only the emptiness flag, so adding or removing a label that leaves the list
    // non-empty does not restart the lambda. Deleting the last label flips the key to true, and
    // the lambda then calls onZeroLabels.
    ve3.d(labels.isEmpty(), { _ : p52, _ : Continuation<in Unit> ->
        if (labels.isEmpty()) {
            onZeroLabels()
        }
        Unit
    }, c, 64)
    val modifier = androidx.compose.foundation.e.d(androidx.compose.foundation.a.d(androidx.compose.foundation.layout.f.e(androidx.compose.ui.d.a,
            0.0f, 1, null), of1.a(R.color.manage_labels_bg_color, c, 6), null, 2, null),
            androidx.compose.foundation.e.a(0, c, 0, 1), false, null, false, 14, null)
    val columnPolicy = ai1.a(z00.a.g(), ke.a.j(), c, 0)
    val columnKeyHash = gn1.a(c, 0)
    val columnLocals = c.currentCompositionLocalMap
    val columnMaterialized = androidx.compose.ui.c.e(c, modifier)
    val columnFactory = wn1.b.a()
    // Column layout node
    if (c.applier !is Applier<*>) {
        gn1.c()
    }
    c.startReusableNode()
    if (c.inserting) {
        c.createNode(columnFactory)
    } else {
        c.useNode()
    }
    val columnUpdater = a5c.a(c)
    a5c.b(columnUpdater, columnPolicy, wn1.b.c())
    a5c.b(columnUpdater, columnLocals, wn1.b.e())
    val setColumnKeyHash = wn1.b.b()
    if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
        columnUpdater.updateRememberedValue(columnKeyHash)
        columnUpdater.apply(columnKeyHash, setColumnKeyHash)
    }
    a5c.b(columnUpdater, columnMaterialized, wn1.b.d())
    // shr 15 moves onDismiss's field (bits 19-21 here) to addToolbar's bits 4-6. The 6 fills
    // title's field for the constant resource id.
    addToolbar(R.string.manage_labels, onDismiss, c, (i shr 15 and 0x70) or 6)
    v16.a(androidx.compose.foundation.layout.f.i(androidx.compose.foundation.layout.e.k(androidx.compose.ui.d.a, 0.0f, z73.h(20f), 1,
            null), z73.h(0f), z73.h(1000f)), null, null, false, null, null, null, false, { list : x46 ->
        list.a(labels.size, null, { index : Int -> NullLazyKeyFunction(labels[index]) }, composableLambdaInstance(-632812321, true, { item : h26, index : Int, inner : Composer, innerChanged : Int ->
            var dirty = if (innerChanged and 6 == 0) (if (inner.changed(item)) 4 else 2) or innerChanged else innerChanged
            if (innerChanged and 0x30 == 0) {
                dirty = dirty or (if (inner.changed(index)) 32 else 16)
            }
            if (dirty and 0x93 == 146 && inner.skipping) {
                inner.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
                }
                // Keeps onEditClicked's field at bits 7-9 and moves onDeleteClicked's field from
                // bits 10-12 to bits 4-6, matching manageableLabelRow's parameter order. 8 fills
                // the label's field.
                manageableLabelRow(labels[index], onDeleteClicked, onEditClicked, inner, (i and 0x380) or ((i shr 6 and 0x70) or 8))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }))
    }, c, 6, 254)
    // Closes the column node started above. The toolbar and list are its children.
    c.endNode()
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    val endRestartGroup = c.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { inner : Composer, _ : Int ->
            manageLabelsScreen(
                labels,
                deleteResult,
                onEditClicked,
                onDeleteClicked,
                onResetValue,
                onZeroLabels,
                onDismiss,
                makeSnackbar,
                inner,
                k29.a(i or 1)
            )
        }
    }
}

/**
 * Fills one lazy list from v16.a, in this fixed order: a toolbar, the wm1.a.b() item, one
 * selectableLabelRow per label, the wm1.a.c() item, create and manage action rows, the wm1.a.d()
 * item and a save button. Each row and button only forwards its tap to the matching callback. It
 * has no skip branch of its own.
 */
fun modifyLabelsScreen(
    labels : List<Label>,
    selectedIds : Set<Int>,
    onToggle : (Int, Boolean) -> Unit,
    onSaveChangesTapped : () -> Unit,
    onDismiss : () -> Unit,
    onCreateLabel : () -> Unit,
    onManageLabels : () -> Unit,
    c : Composer?,
    i : Int
) {
    val c = c!!.startRestartGroup(-1731833623)
    if (isTraceInProgress()) {
        traceEventStart(-1731833623, i, -1, "to.go.bratanix.label.ModifyLabelsScreen (ManageLabelsHomeScreen.kt:247)")
    }
    v16.a(androidx.compose.foundation.a.d(androidx.compose.ui.d.a,
            of1.a(R.color.manage_labels_bg_color, c, 6), null, 2, null), null,
            androidx.compose.foundation.layout.e.e(0.0f, 0.0f, 0.0f, z73.h(26f), 7, null), false, null, null, null,
            false, { list : x46 ->
        w46.a(list, null, null, composableLambdaInstance(-1535047723, true, { _ : h26, inner : Composer, innerChanged : Int ->
            if (innerChanged and 0x51 == 16 && inner.skipping) {
                inner.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1535047723, innerChanged, -1, "to.go.bratanix.label.ModifyLabelsScreen.<anonymous>.<anonymous> (ManageLabelsHomeScreen.kt:254)")
                }
                // shr 9 moves onDismiss's field from bits 13-15 to addToolbar's bits 4-6.
                addToolbar(R.string.modify_labels, onDismiss, inner, (i shr 9 and 0x70) or 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }), 3, null)
        w46.a(list, null, null, wm1.a.b(), 3, null)
        list.a(labels.size, null, { index : Int -> NullLazyKeyFunction(labels[index]) }, composableLambdaInstance(-632812321, true, { item : h26, index : Int, inner : Composer, innerChanged : Int ->
            var dirty = if (innerChanged and 6 == 0) (if (inner.changed(item)) 4 else 2) or innerChanged else innerChanged
            if (innerChanged and 0x30 == 0) {
                dirty = dirty or (if (inner.changed(index)) 32 else 16)
            }
            if (dirty and 0x93 == 146 && inner.skipping) {
                inner.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
                }
                val label = labels[index]
                // A row shows as selected exactly when selectedIds holds label.id. shr 3 moves
                // onToggle's field from bits 7-9 to bits 4-6.
                selectableLabelRow(label, onToggle, selectedIds.contains(label.id), inner, (i shr 3 and 0x70) or 8)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }))
        w46.a(list, null, null, wm1.a.c(), 3, null)
        w46.a(list, null, null, composableLambdaInstance(-1527455108, true, { _ : h26, inner : Composer, innerChanged : Int ->
            if (innerChanged and 0x51 == 16 && inner.skipping) {
                inner.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1527455108, innerChanged, -1, "to.go.bratanix.label.ModifyLabelsScreen.<anonymous>.<anonymous> (ManageLabelsHomeScreen.kt:270)")
                }
                val text = cpa.a(R.string.create_new_label, inner, 6)
                // The wrapper is replaced only when onCreateLabel changes, so the row keeps the
                // same click lambda across recompositions.
                val invalid = inner.changed(onCreateLabel)
                var onClick : Any? = inner.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = { onCreateLabel() }
                    inner.updateRememberedValue(onClick)
                }
                labelActionRow(text, R.drawable.create_labels, onClick as () -> Unit, inner, 48)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }), 3, null)
        w46.a(list, null, null, composableLambdaInstance(726837083, true, { _ : h26, inner : Composer, innerChanged : Int ->
            if (innerChanged and 0x51 == 16 && inner.skipping) {
                inner.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(726837083, innerChanged, -1, "to.go.bratanix.label.ModifyLabelsScreen.<anonymous>.<anonymous> (ManageLabelsHomeScreen.kt:278)")
                }
                val text = cpa.a(R.string.manage_labels, inner, 6)
                // The wrapper is rebuilt only when onManageLabels changes, so the row keeps the
                // same click lambda across recompositions.
                val invalid = inner.changed(onManageLabels)
                var onClick : Any? = inner.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = { onManageLabels() }
                    inner.updateRememberedValue(onClick)
                }
                labelActionRow(text, R.drawable.manage_labels, onClick as () -> Unit, inner, 48)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }), 3, null)
        w46.a(list, null, null, wm1.a.d(), 3, null)
        w46.a(list, null, null, composableLambdaInstance(940454169, true, { _ : h26, inner : Composer, innerChanged : Int ->
            if (innerChanged and 0x51 == 16 && inner.skipping) {
                inner.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(940454169, innerChanged, -1, "to.go.bratanix.label.ModifyLabelsScreen.<anonymous>.<anonymous> (ManageLabelsHomeScreen.kt:290)")
                }
                val modifier = androidx.compose.foundation.layout.f.g(androidx.compose.foundation.layout.e.i(androidx.compose.ui.d.a,
                        z73.h(16f)), 0.0f, 1, null)
                val shape = mi9.c(z73.h(5f))
                // The button colors start from the blue resource, and the other three color
                // arguments are left as 0L.
                val colors = xr0.a.a(of1.a(R.color.blue, inner, 6), 0L, 0L, 0L, inner, xr0.l shl 12, 14)
                val invalid = inner.changed(onSaveChangesTapped)
                var onClick : Any? = inner.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = { onSaveChangesTapped() }
                    inner.updateRememberedValue(onClick)
                }
                // Tapping the button runs only onSaveChangesTapped. Nothing here dismisses the
                // screen.
                zr0.a(onClick as () -> Unit, modifier, false, null, null, shape, null, colors, null, wm1.a.e(), inner, 805306416, 348)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }), 3, null)
    }, c, 384, 250)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    val endRestartGroup = c.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { inner : Composer, _ : Int ->
            modifyLabelsScreen(
                labels,
                selectedIds,
                onToggle,
                onSaveChangesTapped,
                onDismiss,
                onCreateLabel,
                onManageLabels,
                inner,
                k29.a(i or 1)
            )
        }
    }
}
