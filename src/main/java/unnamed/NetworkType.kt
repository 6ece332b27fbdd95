/*
 * Enumerates the network conditions that can be required.
 */
package unnamed

enum class NetworkType {
    NOT_REQUIRED,

    CONNECTED,

    UNMETERED,

    NOT_ROAMING,

    METERED,
    TEMPORARILY_UNMETERED,
}
