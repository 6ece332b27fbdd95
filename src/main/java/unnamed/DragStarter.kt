/*
 * Starts a platform drag from a view with the transfer data's clip, local state and flags. It
 * returns the platform's success result.
 */
package unnamed

import android.view.View

object DragStarter {
    fun startDrag(
        view: View,
        transferData: DragTransferData,
        dragShadowBuilder: ContentDragShadowBuilder
    ): Boolean {
        return view.startDragAndDrop(
            transferData.clipData,
            dragShadowBuilder,
            transferData.localState,
            transferData.flags
        )
    }
}
