package unnamed

/** What a BooleanTargetRelay hands each new on/off value to. */
fun interface ToggleTarget {
    fun onToggle(value: Boolean)
}
