/*
 * Fills a CursorAnchorInfo builder's editor bounds info from one decoration box rectangle. It uses
 * that rectangle for both the editor bounds and the handwriting bounds, then returns the builder
 * for further chaining.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.EditorBoundsInfo

internal object CursorAnchorInfoHelper {
    @JvmStatic
    fun applyDecorationBoxBounds(
        builder: CursorAnchorInfo.Builder,
        decorationBoxBounds: Rect
    ): CursorAnchorInfo.Builder {
        return builder.setEditorBoundsInfo(
            EditorBoundsInfo.Builder()
                .setEditorBounds(
                    decorationBoxBounds
                        .toAndroidRectF()
                )
                .setHandwritingBounds(
                    decorationBoxBounds
                        .toAndroidRectF()
                )
                .build()
        )
    }
}
