package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.KTypeImpl

/**
 * Returns a Java [Constructor] instance for the given Kotlin constructor, or `null` if this
 * function does not correspond to a constructor of a Java class.
 */
@Suppress("UNCHECKED_CAST")
public val <T> kotlin.reflect.KFunction<T>.javaConstructor: Constructor<T>?
    get() = ReflectionHelper.getFunctionImpl(this)?.caller?.member as? Constructor<T>

/**
 * Returns a Java [Field] instance for the property's backing field, if the property has a backing
 * field, or `null` otherwise.
 */
public val KProperty<*>.javaField: Field?
    get() = ReflectionHelper.getPropertyImpl(this)?.javaField

/**
 * Returns a Java [Method] instance for the property getter accessor method.
 * Returns `null` if the getter is not declared.
 */
public val KProperty<*>.javaGetter: Method?
    get() = getter.javaMethod

/**
 * Returns a Java [Method] instance for the given non-constructor Kotlin function, or `null`
 * if this function does not correspond to a method of a Java class.
 */
public val kotlin.reflect.KFunction<*>.javaMethod: Method?
    get() = ReflectionHelper.getFunctionImpl(this)?.caller?.member as? Method

/**
 * Returns a Java [Method] instance for the property setter accessor method.
 * Returns `null` if the setter is not declared.
 */
public val KMutableProperty<*>.javaSetter: Method?
    get() = this.setter.javaMethod


/**
 * Returns a Java [Type] instance corresponding to the given Kotlin type.
 */
public val KType.javaType: Type
    get() = (this as KTypeImpl).javaType ?: getTypeFallback(this)
