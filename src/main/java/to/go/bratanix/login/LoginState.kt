/*
 * Lists the login screens the flow can show; only web-view login carries URLs.
 */
package to.go.bratanix.login

sealed interface LoginState {
    data object EmailEntry : LoginState
    data object PasswordLogin : LoginState
    data class WebViewLogin(val ssoUrl: String, val webMailLoginUrl: String) : LoginState
}
