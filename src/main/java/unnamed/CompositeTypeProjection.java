/*
 * Chains two TypeMapping instances so they act as one. Projection lookups try first and fall back
 * to second, while the annotation and type transforms apply first and then feed its result to
 * second. merge returns the other side unchanged when either side reports an empty projection, so
 * merge never wraps an empty side.
 */
package unnamed;

public final class CompositeTypeProjection extends TypeMapping {
    public static final Companion companion = new Companion(null);
    public final TypeMapping first;
    public final TypeMapping second;

    public CompositeTypeProjection(TypeMapping first, TypeMapping second) {
        this.first = first;
        this.second = second;
    }

    public CompositeTypeProjection(TypeMapping first, TypeMapping second, DefaultConstructorMarker defaultConstructorMarker) {
        this(first, second);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public final TypeMapping merge(TypeMapping first, TypeMapping second) {
            Intrinsics.checkNotNullParameter(first, "first");
            Intrinsics.checkNotNullParameter(second, "second");
            // For example, merge(empty, m) returns m itself, and merge(a, b) with both sides
            // non-empty returns a new composite that applies a before b.
            return first.isEmptyProjection() ? second : second.isEmptyProjection() ? first : new CompositeTypeProjection(first, second, null);
        }
    }

    public static final TypeMapping combine(TypeMapping first, TypeMapping second) {
        return companion.merge(first, second);
    }

    @Override
    public boolean isNullable() {
        // The composite counts as nullable if either side says so.
        return this.first.isNullable() || this.second.isNullable();
    }

    @Override
    public boolean isNotNullable() {
        return this.first.isNotNullable() || this.second.isNotNullable();
    }

    @Override
    public AnnotationSet composeAnnotations(AnnotationSet annotations) {
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        return this.second.composeAnnotations(this.first.composeAnnotations(annotations));
    }

    @Override
    public TypeArgument getProjection(TypeRef key) {
        Intrinsics.checkNotNullParameter(key, "key");
        TypeArgument projection = this.first.getProjection(key);
        // A null from first means it has no projection for the key, and only then is second
        // consulted. A non-null answer from first always wins.
        return projection == null ? this.second.getProjection(key) : projection;
    }

    @Override
    public boolean isEmptyProjection() {
        // Always false, because merge builds a composite only when both parts are non-empty.
        return false;
    }

    @Override
    public TypeRef refineType(TypeRef topLevelType, TypePosition position) {
        Intrinsics.checkNotNullParameter(topLevelType, "topLevelType");
        Intrinsics.checkNotNullParameter(position, "position");
        // The order matters: second refines the type that first has already refined.
        return this.second.refineType(this.first.refineType(topLevelType, position), position);
    }
}
