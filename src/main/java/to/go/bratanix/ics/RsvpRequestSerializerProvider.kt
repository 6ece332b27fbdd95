/*
 * Returns RsvpRequest's generated serializer, cast to KSerializer<Any>, whenever this object is
 * called as a function.
 */
package to.go.bratanix.ics

import kotlinx.serialization.KSerializer

object RsvpRequestSerializerProvider : () -> KSerializer<Any> {
  override fun invoke(): KSerializer<Any> = RsvpRequest.serializer() as KSerializer<Any>
}
