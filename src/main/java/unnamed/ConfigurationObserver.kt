/*
 * Lets callers register and unregister listeners that receive Configuration changes.
 */
package unnamed

import android.content.res.Configuration

interface ConfigurationObserver {
    fun addOnConfigurationChangedListener(listener: Consumer<Configuration>)
    fun removeOnConfigurationChangedListener(listener: Consumer<Configuration>)
}
