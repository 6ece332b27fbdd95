/*
 * Passes a folder only when its unread count is positive; zero fails.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object HasUnreadCountFilter : Lambda<Boolean>(1), Function1<Folder, Boolean> {
    override fun invoke(folder: Folder): Boolean {
        return folder.unreadCount > 0
    }
}
