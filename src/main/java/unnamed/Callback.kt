package unnamed

/** A data-binding listener attribute that takes no argument (contactGroupSelected, afterTextChanged). */
fun interface Callback {
    fun call()
}
