/*
 * Indexes account infos by folder name; when two share a folder name, the later one in the list
 * wins.
 */
package to.go.garnovan

import unnamed.GmailInfo

object AccountsByFolderMapper : Function1<List<GmailInfo>, Map<String, GmailInfo>> {

    override fun invoke(accountInfos: List<GmailInfo>) : Map<String, GmailInfo> = accountInfos.associateBy { it.folderName }
}
