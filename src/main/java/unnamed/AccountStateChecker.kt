package unnamed

import to.go.melberio.AccountStore

class AccountStateChecker {
    /**
     * Signed-in status rests solely on accountStore.isHive.
     */
    fun isSignedIn(
        accountStore: AccountStore
    ): Boolean = accountStore.isHive == true
}
