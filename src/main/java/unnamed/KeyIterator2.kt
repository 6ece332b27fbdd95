/*
 * Returns every second backing-array element, advancing the position by two per call.
 */
package unnamed

class KeyIterator2<K, V> : wpb<K, V, K>() {
    override fun next(): K {
        oi1.a(h())
        p(g() + 2)
        return e()[g() - 2] as K
    }
}
