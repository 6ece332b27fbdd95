package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl

public val KClassifier.jvmErasure: KClass<*>
    get() {
        when (this) {
            is KClass<*> -> return this
            is KTypeParameter -> {
                // Type parameters do not have a direct representation in Java reflection.
                // We approximate their erasure in the following way:
                //     - for `<T : SomeClass>`, it's `SomeClass`
                //     - for `<reified T : Any?>`, it's `Any`
                //     - for `<reified T : Number?>`, it's `Number`
                val bounds = upperBounds
                // Uses the first bound whose descriptor is not an interface or annotation class,
                // else the first bound, else Any.
                return (bounds.firstOrNull {
                    val descriptor = (it as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
                    descriptor != null && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
                } ?: bounds.firstOrNull())?.jvmErasure ?: Any::class
            }
            else -> {
                // Only a class or a type parameter has an erasure; any other classifier throws.
                throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
            }
        }
    }

public val KType.jvmErasure: KClass<*>
    get() {
        // A type with no classifier throws instead of returning a class.
        return classifier?.jvmErasure ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }
