/*
 * Lists three secure-mode settings: Inherit, SecureOn and SecureOff.
 */
package unnamed

enum class SecureMode {
    Inherit,
    SecureOn,
    SecureOff,
}
