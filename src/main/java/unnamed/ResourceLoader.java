/*
 * Declares a loader contract whose methods all take a LoaderContext and a ClassDescriptor. Three
 * list methods return names. The two load methods and the two store methods take collections
 * supplied by the caller. transform maps one ResourceValue to another.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ResourceLoader {
    public static final ResourceLoaderDefaults DEFAULT_INSTANCE = ResourceLoaderDefaults.INSTANCE;

    /**
     * Holds one shared empty StateHolder built from an empty ArrayList; DEFAULT_INSTANCE exposes
     * it through getEmptyState.
     */
    public static final class ResourceLoaderDefaults {
        public static final StateHolder EMPTY_STATE = new StateHolder(CollectionUtilsKt.emptyArrayList());
        public static final ResourceLoaderDefaults INSTANCE = new ResourceLoaderDefaults();

        public final StateHolder getEmptyState() {
            return EMPTY_STATE;
        }
    }

    ResourceValue transform(LoaderContext context, ClassDescriptor classDescriptor, ResourceValue value);

    void loadFirst(LoaderContext context, ClassDescriptor classDescriptor, List<ConstructorEntry> list);

    void loadSecond(LoaderContext context, ClassDescriptor classDescriptor, Name name, Collection<MemberEntry> collection);

    List<Name> listPrimary(LoaderContext context, ClassDescriptor classDescriptor);

    List<Name> listSecondary(LoaderContext context, ClassDescriptor classDescriptor);

    List<Name> listTertiary(LoaderContext context, ClassDescriptor classDescriptor);

    void storeItems(LoaderContext context, ClassDescriptor classDescriptor, Name name, List<ClassDescriptor> list);

    void storeResults(LoaderContext context, ClassDescriptor classDescriptor, Name name, Collection<MemberEntry> collection);
}
