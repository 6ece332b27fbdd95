/*
 * Resolves an array's element type on demand: given a module, invoke looks up the built-in
 * primitive Kotlin type that matches the component type fixed at construction.
 */
package unnamed;

public final class ArrayElementTypeResolver extends LambdaBase<KotlinType> implements Function1<ModuleDescriptor, KotlinType> {

    public final PrimitiveType componentType;

    public ArrayElementTypeResolver(PrimitiveType primitiveType) {
        super(1);
        this.componentType = primitiveType;
    }

    @Override
    public final KotlinType invoke(ModuleDescriptor it) {
        Intrinsics.g(it, "it");
        PrimitiveKotlinType primitiveKotlinType = it.o().O(this.componentType);
        Intrinsics.f(primitiveKotlinType, "it.builtIns.getPrimitive\u2026KotlinType(componentType)");
        return primitiveKotlinType;
    }
}
