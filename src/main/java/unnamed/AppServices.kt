/*
 * Holds global mutable slots, each null until assigned, for three shared services.
 */
package unnamed

object AppServices {
    var tokenStore: _Counter? = null
    var dataStore: DataStore? = null
    var logger: _ErrorLogger? = null
}
