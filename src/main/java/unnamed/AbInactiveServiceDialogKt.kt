/*
 * Builds a Compose dialog body. onDismiss goes to tk.a along with a composable content lambda.
 * That lambda emits a column holding an icon from iconRes, the title, the description, the url
 * inside a bordered box, and a button showing dismissButton that also receives onDismiss. The
 * outer function first folds change checks for its six arguments into one dirty bit set, then
 * either skips the group or traces and composes. The nested lambdas capture dirty and slice each
 * argument's bits out of it for the icon and text calls.
 */
package unnamed

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

fun AbInactiveServiceDialog(
    iconRes: Int,
    title: String,
    description: String,
    url: String,
    dismissButton: String,
    onDismiss: yg4<l1c>,
    composer: Composer,
    changed: Int,
) {
    // Starts from the caller's flags. Each argument owns a three-bit slot: iconRes bits 1-3, title
    // 4-6, description 7-9, url 10-12, dismissButton 13-15 and onDismiss 16-18. Any slot the
    // caller left at zero is filled in below from the composer's own comparison.
    var changedFlags = changed
    val restartComposer = composer.startRestartGroup(-320374942)
    // A zero slot means the caller supplied no state, so changed() compares against the remembered
    // value and records 4 or 2 in that slot. For example, an unchanged iconRes adds 2 and a
    // changed title adds 32.
    if ((changed and 0xe) == 0) {
        changedFlags = (if (restartComposer.changed(iconRes)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
        changedFlags = changedFlags or (if (restartComposer.changed(title)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        changedFlags = changedFlags or (if (restartComposer.changed(description)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        changedFlags = changedFlags or (if (restartComposer.changed(url)) 2048 else 1024)
    }
    if ((changed and 0xe000) == 0) {
        changedFlags = changedFlags or (if (restartComposer.changed(dismissButton)) 16384 else 8192)
    }
    // onDismiss is compared by instance with changedInstance rather than changed(). Its slot gets
    // 131072 if the instance differs or 65536 if it is the same.
    val dirty =
        if ((changed and 0x70000) == 0) {
            changedFlags or (if (restartComposer.changedInstance(onDismiss)) 131072 else 65536)
        } else {
            changedFlags
        }
    // Skip when no argument changed
    if ((dirty and 0x5b6db) == 74898 && restartComposer.skipping) {
        // The mask keeps bit 0 plus the low and top bit of each slot, so skipping needs every
        // slot's low bit set and both other bits clear. With all six arguments unchanged, dirty is
        // 2+16+128+1024+8192+65536 = 74898, which matches. A changed argument puts 4 in its slot
        // instead of 2, so the match fails and the body recomposes.
        restartComposer.skipToGroupEnd()
    } else {
        // Each traceEventStart is paired with the traceEventEnd at the end of the same branch. They must stay
        // balanced.
        if (isTraceInProgress()) {
            traceEventStart(
                -320374942,
                dirty,
                -1,
                "to.go.bratanix.compose.components.AbInactiveServiceDialog (AbInactiveServiceDialog.kt:42)",
            )
        }
        // The flags shift onDismiss's slot from bits 16-18 down to bits 1-3 with shr 15 and add a
        // fixed 0x180, because onDismiss is tk.a's first argument.
        tk.a(
            onDismiss,
            null,
            composableLambda(
                restartComposer,
                -60882517,
                true,
                { contentComposer: Composer, contentChanged: Int ->
                    if ((contentChanged and 0xb) == 2 && contentComposer.skipping) {
                        // The content lambda skips only when its flags have bit 1 set with bits 0
                        // and 3 clear and the composer reports skipping.
                        contentComposer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -60882517,
                                contentChanged,
                                -1,
                                "to.go.bratanix.compose.components.AbInactiveServiceDialog.<anonymous> (AbInactiveServiceDialog.kt:46)",
                            )
                        }
                        // The same base modifier starts every child chain below.
                        // theme.a(contentComposer, themeKey) is looked up again at each use site
                        // rather than kept in a local.
                        val modifier = androidx.compose.ui.d.a
                        val theme = nq6.a
                        val themeKey = nq6.b
                        val columnModifier =
                            androidx.compose.foundation.e.d(
                                androidx.compose.foundation.layout.f.g(
                                    androidx.compose.foundation.a.c(
                                        modifier,
                                        theme.a(contentComposer, themeKey).n(),
                                        mi9.c(z73.h(4f)),
                                    ),
                                    0.0f,
                                    1,
                                    null,
                                ),
                                androidx.compose.foundation.e.a(0, contentComposer, 0, 1),
                                false,
                                null,
                                false,
                                14,
                                null,
                            )
                        val alignment = ke.a
                        val horizontalAlignment = alignment.f()

                        // Column node holding the dialog body
                        val columnPolicy = ai1.a(z00.a.g(), horizontalAlignment, contentComposer, 48)
                        val columnKeyHash = gn1.a(contentComposer, 0)
                        val columnLocals = contentComposer.currentCompositionLocalMap
                        val columnMaterialized = androidx.compose.ui.c.e(contentComposer, columnModifier)
                        // node supplies the factory used for both the column and the box, plus its
                        // setters: c() for the policy, e() for the locals map, b() for the key
                        // hash and d() for the materialized modifier.
                        val node = wn1.b1
                        val columnFactory = node.a()
                        // The column is only emitted under an Applier. Any other applier goes
                        // through gn1.c() first.
                        if (contentComposer.applier !is Applier<*>) {
                            gn1.c()
                        }
                        // The column node opened here stays open until the endNode at the end of
                        // this lambda, so everything emitted in between becomes its child.
                        contentComposer.startReusableNode()
                        // On first composition a new node is built from columnFactory. On later
                        // passes useNode reuses the existing node and the setters below only
                        // update it.
                        if (contentComposer.inserting) {
                            contentComposer.createNode(columnFactory)
                        } else {
                            contentComposer.useNode()
                        }
                        val columnUpdater = a5c.a(contentComposer)
                        a5c.b(columnUpdater, columnPolicy, node.c())
                        a5c.b(columnUpdater, columnLocals, node.e())
                        val setColumnKeyHash = node.b()
                        // The key hash is stored and applied only when inserting or when it
                        // differs from the remembered value, so an unchanged node is not touched
                        // on recomposition.
                        if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
                            columnUpdater.updateRememberedValue(columnKeyHash)
                            columnUpdater.apply(columnKeyHash, setColumnKeyHash)
                        }
                        a5c.b(columnUpdater, columnMaterialized, node.d())

                        // spacing is 24 units. It goes through z73.h for the iha.a gaps before the
                        // icon, after the description, after the url box and after the button, and
                        // for the insets of the description, box and button.
                        val spacing = 24f
                        iha.a(
                            androidx.compose.foundation.layout.f.h(modifier, z73.h(spacing)),
                            contentComposer,
                            6,
                        )
                        // The painter is resolved from iconRes using iconRes's own slot (dirty and
                        // 0xe) as its flags. No shift is needed because iconRes is the first
                        // argument.
                        val icon = b48.c(iconRes, contentComposer, dirty and 0xe)
                        val iconModifier = androidx.compose.foundation.layout.f.g(modifier, 0.0f, 1, null)
                        val smallSpacing = 8f
                        // The icon gets a null second argument and is padded by smallSpacing (8
                        // units) through e.i, on a modifier already passed through f.g.
                        f95.b(
                            icon,
                            null,
                            androidx.compose.foundation.layout.e.i(iconModifier, z73.h(smallSpacing)),
                            null,
                            null,
                            0.0f,
                            null,
                            contentComposer,
                            440,
                            120,
                        )
                        // titleStyle is built from scratch with t7b.e(20) and pc4(600). Every
                        // other argument is left at zero or null, together with the mask 16777209.
                        val titleStyle =
                            m7b(
                                0L, t7b.e(20), pc4(600), null, null, null, null, 0L, null, null, null,
                                0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null,
                            )
                        val textAlign = y2b.b
                        val titleAlign = textAlign.a()
                        // The title's flags come from dirty shr 3 masked with 0xe, which moves its
                        // bits 4-6 slot into bits 1-3. For example, a changed title (32) arrives
                        // as 4.
                        c6b.b(
                            title, null, vn1.c(theme.a(contentComposer, themeKey)), 0L, null, null, null, 0L, null,
                            y2b.h(titleAlign), 0L, 0, false, 0, 0, null, titleStyle, contentComposer,
                            (dirty shr 3) and 0xe, 1572864, 65018,
                        )
                        iha.a(
                            androidx.compose.foundation.layout.f.h(modifier, z73.h(smallSpacing)),
                            contentComposer,
                            6,
                        )
                        // The description uses the typography's c() style and the same vn1.c theme
                        // colour as the title.
                        val typography = exb.a
                        val descriptionStyle = typography.c()
                        val descriptionAlign = textAlign.a()
                        val descriptionColor = vn1.c(theme.a(contentComposer, themeKey))
                        // The description's flags take dirty shr 6, moving bits 7-9 into 1-3 (256
                        // becomes 4), and add a fixed 0x30. Its padding is 24 by 5 units through
                        // e.j.
                        c6b.b(
                            description,
                            androidx.compose.foundation.layout.e.j(modifier, z73.h(spacing), z73.h(5f)),
                            descriptionColor, 0L, null, null, null, 0L, null, y2b.h(descriptionAlign), 0L, 0, false,
                            0, 0, null, descriptionStyle, contentComposer, ((dirty shr 6) and 0xe) or 0x30,
                            1572864, 65016,
                        )
                        iha.a(
                            androidx.compose.foundation.layout.f.h(modifier, z73.h(spacing)),
                            contentComposer,
                            6,
                        )
                        // di2.a(contentComposer, 0) is read twice to pick the url box colours.
                        // When it is true, the background is hf1.b.f() and the border is one fixed
                        // kf1.c colour. Otherwise the background takes a different fixed kf1.c
                        // colour and the border takes hf1.b.f().
                        val urlBackground =
                            if (di2.a(contentComposer, 0)) {
                                hf1.b.f()
                            } else {
                                kf1.c(4294965997L)
                            }
                        val urlBorder =
                            if (di2.a(contentComposer, 0)) {
                                kf1.c(4281154904L)
                            } else {
                                hf1.b.f()
                            }
                        val boxModifier =
                            androidx.compose.foundation.a.d(
                                jl0.g(
                                    androidx.compose.foundation.layout.e.k(
                                        modifier,
                                        z73.h(spacing),
                                        0.0f,
                                        2,
                                        null,
                                    ),
                                    z73.h(1f),
                                    urlBorder,
                                    null,
                                    4,
                                    null,
                                ),
                                urlBackground,
                                null,
                                2,
                                null,
                            )

                        // Box node around the URL text
                        val boxPolicy = hm0.h(alignment.n(), false)
                        // The box repeats the column's node steps with its own policy
                        // hm0.h(alignment.n(), false) and modifier, using the same node setters.
                        val boxKeyHash = gn1.a(contentComposer, 0)
                        val boxLocals = contentComposer.currentCompositionLocalMap
                        val boxMaterialized = androidx.compose.ui.c.e(contentComposer, boxModifier)
                        val boxFactory = node.a()
                        if (contentComposer.applier !is Applier<*>) {
                            gn1.c()
                        }
                        // Opening this node while the column is still open nests the box inside
                        // the column. Its endNode follows the url text, so that text is the box's
                        // only child.
                        contentComposer.startReusableNode()
                        if (contentComposer.inserting) {
                            contentComposer.createNode(boxFactory)
                        } else {
                            contentComposer.useNode()
                        }
                        val boxUpdater = a5c.a(contentComposer)
                        a5c.b(boxUpdater, boxPolicy, node.c())
                        a5c.b(boxUpdater, boxLocals, node.e())
                        val setBoxKeyHash = node.b()
                        if (boxUpdater.inserting || boxUpdater.rememberedValue() != boxKeyHash) {
                            boxUpdater.updateRememberedValue(boxKeyHash)
                            boxUpdater.apply(boxKeyHash, setBoxKeyHash)
                        }
                        a5c.b(boxUpdater, boxMaterialized, node.d())
                        // urlStyle is derived from typography.e() via m7b.c with pc4(500) and mask
                        // 16777211, unlike titleStyle, which is built directly with m7b.
                        val urlStyle =
                            m7b.c(
                                typography.e(), 0L, 0L, pc4(500), null, null, null, null, 0L, null, null, null, 0L,
                                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null,
                            )
                        val urlColor = vn1.c(theme.a(contentComposer, themeKey))
                        val urlAlign = textAlign.a()
                        // The url's flags take dirty shr 9, moving bits 10-12 into 1-3 (2048
                        // becomes 4), plus the fixed 0x30. Its padding is 12 by 6 units through
                        // e.j.
                        c6b.b(
                            url,
                            androidx.compose.foundation.layout.e.j(modifier, z73.h(12f), z73.h(6f)),
                            urlColor, 0L, null, null, null, 0L, null, y2b.h(urlAlign), 0L, 0, false, 0, 0, null,
                            urlStyle, contentComposer, ((dirty shr 9) and 0xe) or 0x30, 0, 65016,
                        )
                        // Closes the box. The gap and button after this are emitted as further
                        // column children, so moving this call would change the node tree.
                        contentComposer.endNode()
                        iha.a(
                            androidx.compose.foundation.layout.f.h(modifier, z73.h(spacing)),
                            contentComposer,
                            6,
                        )
                        // The button colours take the theme's l() colour as the first argument and
                        // leave the next three at 0L. The flags carry xr0.l shifted left by 12,
                        // with mask 14.
                        val buttonColors =
                            xr0.a.a(
                                theme.a(contentComposer, themeKey).l(),
                                0L,
                                0L,
                                0L,
                                contentComposer,
                                xr0.l shl 12,
                                14,
                            )
                        // zr0.a receives the same onDismiss passed to tk.a, with its slot shifted
                        // down by 15 and the fixed 0x30000030 added. Its modifier is f.g followed
                        // by e.k with spacing.
                        zr0.a(
                            onDismiss,
                            androidx.compose.foundation.layout.e.k(
                                androidx.compose.foundation.layout.f.g(modifier, 0.0f, 1, null),
                                z73.h(spacing),
                                0.0f,
                                2,
                                null,
                            ),
                            false,
                            null,
                            null,
                            null,
                            null,
                            buttonColors,
                            null,
                            composableLambda(
                                contentComposer,
                                1183791621,
                                true,
                                { _: fj9, buttonComposer: Composer, buttonChanged: Int ->
                                    if ((buttonChanged and 0x51) == 16 && buttonComposer.skipping) {
                                        // The button content lambda skips when bit 4 is set and
                                        // bits 0 and 6 are clear. The mask 0x51 leaves out bits
                                        // 1-3, the slot of the ignored fj9 argument.
                                        buttonComposer.skipToGroupEnd()
                                    } else {
                                        if (isTraceInProgress()) {
                                            traceEventStart(
                                                1183791621,
                                                buttonChanged,
                                                -1,
                                                "to.go.bratanix.compose.components.AbInactiveServiceDialog.<anonymous>.<anonymous>.<anonymous> (AbInactiveServiceDialog.kt:109)",
                                            )
                                        }
                                        // The label's flags take dirty shr 12, moving
                                        // dismissButton's bits 13-15 into 1-3 (16384 becomes 4).
                                        c6b.b(
                                            dismissButton, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                                            false, 0, 0, null, null, buttonComposer, (dirty shr 12) and 0xe, 0,
                                            131070,
                                        )
                                        if (isTraceInProgress()) {
                                            traceEventEnd()
                                        }
                                    }
                                },
                            ) as rh4,
                            contentComposer,
                            ((dirty shr 15) and 0xe) or 0x30000030,
                            380,
                        )
                        iha.a(
                            androidx.compose.foundation.layout.f.h(modifier, z73.h(spacing)),
                            contentComposer,
                            6,
                        )
                        // Closes the column opened before the icon. It must come after every
                        // child, including the final 24-unit gap, and before the matching
                        // traceEventEnd.
                        contentComposer.endNode()
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                },
            ) as oh4,
            restartComposer,
            ((dirty shr 15) and 0xe) or 0x180,
            2,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // Register recomposition with the same arguments
    restartComposer.endRestartGroup()?.updateScope { nextComposer: Composer, _: Int ->
        AbInactiveServiceDialog(
            iconRes,
            title,
            description,
            url,
            dismissButton,
            onDismiss,
            nextComposer,
            k29.a(changed or 1),
        )
    }
}
