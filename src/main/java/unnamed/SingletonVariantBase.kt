/*
 * Declares nine stateless singleton subtypes of a sealed class extending BaseVariant. Because each
 * is an object, there is one instance apiece, and they compare by identity.
 */
package unnamed

sealed class SingletonVariantBase : BaseVariant() {
    object SingletonVariantA : SingletonVariantBase()

    object SingletonVariantB : SingletonVariantBase()

    object SingletonVariantC : SingletonVariantBase()

    object SingletonVariantD : SingletonVariantBase()

    object SingletonVariantE : SingletonVariantBase()

    object SingletonVariantF : SingletonVariantBase()

    object SingletonVariantG : SingletonVariantBase()

    object SingletonVariantH : SingletonVariantBase()

    object SingletonVariantI : SingletonVariantBase()
}
