/*
 * Holds one shared attribute key under which a body's TypeInfo is stored.
 */
package unnamed

object BodyTypeKeys {

    val bodyTypeKey: AttributeKey<TypeInfo> = AttributeKey("BodyTypeAttributeKey")
}
