/*
 * Reports whether the account list has at least one entry.
 */
package to.go.garnovan

import unnamed.GmailInfo

object HasAccountsMapper : Function1<List<GmailInfo>, Boolean> {

    override fun invoke(accountInfos: List<GmailInfo>) : Boolean = accountInfos.isNotEmpty()
}
