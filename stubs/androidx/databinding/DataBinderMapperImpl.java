// Stand-in for the androidx.databinding.DataBinderMapperImpl that the Android Gradle plugin generates for an app.
package androidx.databinding;

/**
 * Stand-in for the androidx.databinding.DataBinderMapperImpl that the Android Gradle plugin
 * generates for an app: the merged mapper DataBindingUtil uses, holding the app's own mapper
 * (to.go.bratanix.DataBinderMapperImpl, loaded by name, as the runtime loads feature mappers)
 * and, through its dependencies, the base-adapters library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "to.go.bratanix.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            // The app's mapper is not in this build: only the library mapper answers.
            addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + APP_MAPPER, e);
        }
    }
}
