/*
 * Converts plain Java values (boxed primitives, strings, primitive arrays and null) into constant
 * value objects through the shared INSTANCE. Arrays become ArrayValues of converted elements. When
 * a module is available, the element type is resolved at once; otherwise an
 * ArrayElementTypeResolver resolves it later from whatever module it is given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ConstantValueFactory {

    public static final ConstantValueFactory INSTANCE = new ConstantValueFactory();

    /**
     * Default-argument bridge: bit 2 of the mask means the module was omitted, so it is replaced
     * by null. For example, mask 2 passes null even if a module was supplied, and the last
     * argument is ignored.
     */
    public static /* synthetic */ ConstantValue createConstantValue$default(ConstantValueFactory constantValueFactory, Object obj, ModuleDescriptor moduleDescriptor, int i, Object obj2) {
        if ((i & 2) != 0) {
            moduleDescriptor = null;
        }
        return constantValueFactory.createConstantValue(obj, moduleDescriptor);
    }

    /**
     * Wraps an already converted element list with an explicit array type, skipping any lookup.
     */
    public final ArrayValue createArrayValue(List<? extends ConstantValue<?>> value, KotlinType type) {
        Intrinsics.g(value, "value");
        Intrinsics.g(type, "type");
        return new TypedArrayValue(value, type);
    }

    public final ArrayValue createArrayValueFromList(List<?> value, ModuleDescriptor moduleDescriptor, PrimitiveType componentType) {
        ArrayValue arrayValue;
        List mutableListCopy = CollectionUtilsKt.toMutableListCopy(value);
        ArrayList arrayList = new ArrayList();
        for (Object item : mutableListCopy) {
            // Elements are converted without a module, and any element that converts to null is
            // left out, so the result can hold fewer elements than the input.
            ConstantValue constantValue = createConstantValue$default(this, item, null, 2, null);
            if (constantValue != null) {
                arrayList.add(constantValue);
            }
        }
        // With a module, the primitive type is looked up now and fixed; without one, the lookup is
        // deferred, which is why the component type is handed to the resolver.
        if (moduleDescriptor != null) {
            PrimitiveKotlinType primitiveKotlinType = moduleDescriptor.o().O(componentType);
            Intrinsics.f(primitiveKotlinType, "module.builtIns.getPrimi\u2026KotlinType(componentType)");
            arrayValue = new TypedArrayValue(arrayList, primitiveKotlinType);
        } else {
            arrayValue = new ArrayValue(arrayList, new ArrayElementTypeResolver(componentType));
        }
        return arrayValue;
    }

    /**
     * Checks exact boxed types first, then primitive arrays, then null; any other type, such as a
     * BigInteger or an Object array, yields null. For example, the Integer 7 gives IntValue(7),
     * and new int[]{1, 2} gives an ArrayValue of two IntValues with component type INT.
     */
    public final ConstantValue<?> createConstantValue(Object value, ModuleDescriptor moduleDescriptor) {
        if (value instanceof Byte) {
            return new ByteValue(((Number) value).byteValue());
        }
        if (value instanceof Short) {
            return new ShortValue(((Number) value).shortValue());
        }
        if (value instanceof Integer) {
            return new IntValue(((Number) value).intValue());
        }
        if (value instanceof Long) {
            return new LongValue(((Number) value).longValue());
        }
        if (value instanceof Character) {
            return new CharValue(((Character) value).charValue());
        }
        if (value instanceof Float) {
            return new FloatValue(((Number) value).floatValue());
        }
        if (value instanceof Double) {
            return new DoubleValue(((Number) value).doubleValue());
        }
        if (value instanceof Boolean) {
            return new BooleanValue(((Boolean) value).booleanValue());
        }
        if (value instanceof String) {
            return new StringValue((String) value);
        }
        if (value instanceof byte[]) {
            return createArrayValueFromList(ArraysJVM.toList((byte[]) value), moduleDescriptor, PrimitiveType.BYTE);
        }
        if (value instanceof short[]) {
            return createArrayValueFromList(ArraysJVM.toList((short[]) value), moduleDescriptor, PrimitiveType.SHORT);
        }
        if (value instanceof int[]) {
            return createArrayValueFromList(ArraysJVM.toList((int[]) value), moduleDescriptor, PrimitiveType.INT);
        }
        if (value instanceof long[]) {
            return createArrayValueFromList(ArraysJVM.toList((long[]) value), moduleDescriptor, PrimitiveType.LONG);
        }
        if (value instanceof char[]) {
            return createArrayValueFromList(ArraysJVM.toList((char[]) value), moduleDescriptor, PrimitiveType.CHAR);
        }
        if (value instanceof float[]) {
            return createArrayValueFromList(ArraysJVM.toList((float[]) value), moduleDescriptor, PrimitiveType.FLOAT);
        }
        if (value instanceof double[]) {
            return createArrayValueFromList(ArraysJVM.toList((double[]) value), moduleDescriptor, PrimitiveType.DOUBLE);
        }
        if (value instanceof boolean[]) {
            return createArrayValueFromList(ArraysJVM.toList((boolean[]) value), moduleDescriptor, PrimitiveType.BOOLEAN);
        }
        // A null input becomes a NullValue, unlike an unsupported type, which makes the method
        // return null.
        if (value == null) {
            return new NullValue();
        }
        return null;
    }
}
