/*
 * Maps descriptors to accessor objects: functions become FunctionAccessor, and properties get one
 * of six classes chosen by i0() and by how many of f0() and k0() are non-null.
 */
package unnamed

internal open class PropertyVisitor(private val container: Container) : DescriptorVisitor<Accessor<*>, Unit>() {
    override fun visitFunction(descriptor: ii4, data: Unit): Accessor<*> {
        return FunctionAccessor(container, descriptor)
    }

    // The accessor type depends on i0() and on how many of f0() and k0() are present.
    override fun visitProperty(descriptor: po8, data: Unit): Accessor<*> {
        // Counts the non-null results, so arity is 0, 1 or 2; for example f0() null and k0() set
        // gives 1.
        val arity = listOf(
            descriptor.f0(),
            descriptor.k0()
        ).count { it != null }

        return if (descriptor.i0()) when (arity) {
            0 -> PropertyAccessorZero(container, descriptor)
            1 -> PropertyAccessorOne(container, descriptor)
            2 -> PropertyAccessorTwo(container, descriptor)
            else -> throw vw5("Unsupported property: $descriptor")
        } else when (arity) {
            0 -> PropertyGetterZero(container, descriptor)
            1 -> PropertyGetterOne(container, descriptor)
            2 -> PropertyGetterTwo(container, descriptor)
            else -> throw vw5("Unsupported property: $descriptor")
        }
    }
}
