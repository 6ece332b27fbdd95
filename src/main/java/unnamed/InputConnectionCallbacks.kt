/*
 * Declares callbacks an input connection uses to ask whether it is active and to report extracted
 * text, selection and composing ranges, cursor anchor info, batch end, and input start and stop.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText

@Internal
interface InputConnectionCallbacks {
    fun isActive(): Boolean
    fun updateExtractedText(token: Int, info: ExtractedText)
    fun updateSelection(selectionStart: Int, selectionEnd: Int, composingStart: Int, composingEnd: Int)
    fun endBatch()
    fun updateCursorAnchorInfo(cursorAnchorInfo: CursorAnchorInfo)
    fun startInput()
    fun stopInput()
}
