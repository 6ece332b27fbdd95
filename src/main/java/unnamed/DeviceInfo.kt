package unnamed

import android.os.Build
import java.util.UUID

/** This device as the log upload names it before any sign-in. */
object DeviceInfo {
    /** The same id on every call on this device: made from its make, model and build. */
    fun deviceId(): String =
        UUID.nameUUIDFromBytes("${Build.MANUFACTURER}|${Build.MODEL}|${Build.FINGERPRINT}".toByteArray()).toString()
}
