/* Stand-in for androidx.fragment:fragment-ktx's FragmentManager.commit (an AAR). */
@file:JvmName("FragmentManagerKt")

package androidx.fragment.app

/** Builds a transaction with [body] and commits it. */
inline fun FragmentManager.commit(allowStateLoss: Boolean = false, body: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.body()
    if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
}
