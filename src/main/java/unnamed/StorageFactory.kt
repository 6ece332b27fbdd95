/*
 * Returns bu1 when concurrent is true and cw4 otherwise, both typed as r40.
 */
package unnamed

fun createStorage(concurrent: Boolean): r40 =
    if (concurrent) bu1() else cw4()
