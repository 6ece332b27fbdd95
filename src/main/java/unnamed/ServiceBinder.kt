package unnamed

import android.content.ServiceConnection
import android.os.Messenger

/**
 * Binds to a service through a messenger.
 */
interface ServiceBinder {
    /**
     * Bind to a service with the given messenger.
     *
     * @param messenger Messenger to the service
     * @param connection ServiceConnection to bind to
     */
    fun bindService(messenger: Messenger, connection: ServiceConnection)
}
