/*
 * Classifies a type as simple: built-in and inline types qualify when they are non-nullable, and
 * special built-ins qualify whether or not they are nullable.
 */
package unnamed;

public final class TypeUtilsKt {
    public static final boolean isSimpleType(TypeRef type) {
        if (!BuiltInTypes.isBuiltInType(type) && !InlineTypes.isInlineType(type)) {
            return BuiltInTypes.isSpecialBuiltIn(type);
        }
        return !Nullability.isNullable(type) || BuiltInTypes.isSpecialBuiltIn(type);
    }
}
