/*
 * Reference-counted pin for the item with this key, keeping its index, count and handles in
 * snapshot state. The first retain adds the slot to the pinned list and retains the current active
 * handle. The last release removes the slot and releases that handle. Changing the active handle
 * while the count is above zero releases the old handle and retains the new one. While the slot is
 * held, its retain therefore follows whichever handle is active.
 */
package unnamed

internal class PinnedItemSlot(
    override val key: Any,
    private val pinnedItemList: PinnedItemList,
) : PinnedItemHandle, PinnedItemReleaser, PinnedItemList.PinnedItem {

    private val indexState = fontWeightOf(-1) // init with -1 index
    override val index: Int
        get() = indexState.intValue

    fun setIndex(index: Int) {
        indexState.intValue = index
    }

    private val refCountState = fontWeightOf(0)

    fun setRefCount(refCount: Int) {
        refCountState.intValue = refCount
    }

    val refCount: Int get() = refCountState.intValue

    private val releaseHandleState = mutableStateOf<PinnedItemReleaser?>(null)
    var releaseHandle: PinnedItemReleaser?
        get() = releaseHandleState.value
        set(value) {
            releaseHandleState.value = value
        }

    private val activeHandleState = mutableStateOf<PinnedItemHandle?>(null)
    private fun getActiveHandle() = activeHandleState.value

    private fun storeActiveHandle(handle: PinnedItemHandle?) {
        activeHandleState.value = handle
    }

    fun setActiveHandle(value: PinnedItemHandle?) {
        // Runs without read observation, so a caller inside an observing snapshot does not
        // subscribe to these state reads.
        Snapshot.withoutReadObservation {
            if (value != getActiveHandle()) {
                storeActiveHandle(value)
                if (refCount > 0) {
                    releaseHandle?.release()
                    releaseHandle = value?.retain()
                }
            }
        }
    }

    fun getHandle(): PinnedItemHandle? = getActiveHandle()

    override fun retain(): PinnedItemReleaser {
        if (refCount == 0) {
            // first
            pinnedItemList.add(this)
            this.releaseHandle = getHandle()?.retain()
        }
        refCountState.intValue++
        return this
    }

    override fun release() {
        // Releasing with a count of zero throws IllegalStateException.
        check(refCountState.intValue > 0) { "Release should only be called once" }
        refCountState.intValue--
        if (refCount == 0) {
            // last one, remove from list
            pinnedItemList.remove(this)
            releaseHandle?.release()
            releaseHandle = null
        }
    }

    fun releaseAll() {
        // Calls release once per current count, bringing it to zero and unpinning the slot.
        repeat(refCount) { release() }
    }
}
