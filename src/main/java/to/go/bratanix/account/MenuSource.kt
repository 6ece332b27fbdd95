package to.go.bratanix.account

/** The web menu's source (MenuUrlHandler) is the home tab's source under another name. */
typealias MenuSource = AccountSource

/** The tab a deep link or notification opens home on, under a third name. */
typealias AccountType = AccountSource
