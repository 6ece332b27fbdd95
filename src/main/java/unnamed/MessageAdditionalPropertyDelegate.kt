/*
 * Delegates a Draft property to one field of its additionalInfo, choosing the field by the KClass
 * passed in. Reads give null when additionalInfo is null. Writes start from the current
 * additionalInfo or a fresh AdditionalInfo(), replace one field via copy and assign the result
 * back, keeping the other fields. A class outside the six listed throws in both directions.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class MessageAdditionalPropertyDelegate<T : Any>(
    private val kClass: KClass<T>
) {
    operator fun getValue(thisRef: Draft, property: KProperty<*>): T? {
        // Matching is by exact KClass equality, so a subclass of a listed type falls through to
        // the exception.
        return when (kClass) {
            FollowupReminder::class -> {
                // When the draft has no additionalInfo, null is returned through the cast to T?.
                thisRef.additionalInfo?.followupReminder as T?
            }

            DraftVersion::class -> {
                thisRef.additionalInfo?.draftVersion as T?
            }

            TrackingInfo::class -> {
                thisRef.additionalInfo?.trackingInfo as T?
            }

            RecipientGroups::class -> {
                thisRef.additionalInfo?.recipientGroups as T?
            }

            Signature::class -> {
                thisRef.additionalInfo?.signature as T?
            }

            ExtraInfo::class -> {
                thisRef.additionalInfo?.extraInfo as T?
            }


            else -> throw Exception("Unknown message additional property type")
        }
    }

    operator fun setValue(thisRef: Draft, property: KProperty<*>, value: T?) {
        // Built even when value is null, so clearing a field on a draft with no additionalInfo
        // still leaves a new AdditionalInfo assigned.
        val currentAdditionalInfo: AdditionalInfo = (thisRef.additionalInfo ?: AdditionalInfo())

        // The branch order differs from getValue, but both handle the same six classes.
        when (kClass) {
            FollowupReminder::class -> {
                thisRef.additionalInfo =
                    currentAdditionalInfo.copy(followupReminder = value as FollowupReminder?)
            }

            DraftVersion::class -> {
                thisRef.additionalInfo =
                    currentAdditionalInfo.copy(draftVersion = (value as DraftVersion?))
            }

            RecipientGroups::class -> {
                thisRef.additionalInfo =
                    currentAdditionalInfo.copy(recipientGroups = value as RecipientGroups?)
            }

            TrackingInfo::class -> {
                thisRef.additionalInfo =
                    currentAdditionalInfo.copy(trackingInfo = (value as TrackingInfo?))
            }

            Signature::class -> {
                thisRef.additionalInfo =
                    currentAdditionalInfo.copy(signature = (value as Signature?))
            }

            ExtraInfo::class -> {
                thisRef.additionalInfo =
                    currentAdditionalInfo.copy(extraInfo = (value as ExtraInfo?))
            }

            else -> {
                throw Exception("Unknown message additional property type")
            }
        }
    }
}
