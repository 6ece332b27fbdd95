package unnamed

import to.go.melberio.AccountStore

class AccountStateChecker {
    /**
     * Signed-in status rests solely on accountStore.isHive2().
     */
    fun isSignedIn(
        accountStore: AccountStore
    ): Boolean = accountStore.isHive2()
}
