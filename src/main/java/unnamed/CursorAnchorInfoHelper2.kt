/*
 * Sets editor bounds info on a CursorAnchorInfo builder, passing the same decoration box
 * rectangle, converted to an Android RectF, as both the editor bounds and the handwriting bounds.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo

internal object CursorAnchorInfoHelper {

    @JvmStatic
    fun applyEditorBounds(
        builder: CursorAnchorInfo.Builder,
        decorationBoxBounds: Rect
    ): CursorAnchorInfo.Builder {
        return builder.setEditorBoundsInfo(
            EditorBoundsInfoFactory.newBuilder().setEditorBounds(
                decorationBoxBounds.toAndroidRectF()
            ).setHandwritingBounds(
                decorationBoxBounds.toAndroidRectF()
            ).build()
        )
    }
}
