// Stand-in for DataBinderMapper (androidx.databinding:databinding-runtime, an AAR): called members only, on the framework classes.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.databinding's DataBinderMapper (in databinding-runtime, an AAR): makes the
 * binding class of a layout for an inflated view (whose root tag names the layout).
 */
public abstract class DataBinderMapper {
    /** The binding of [view] inflated from [layoutId], or null when this mapper does not know it. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The same for a layout whose root is a merge of several views. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag such as "layout/main_0", or 0. */
    public abstract int getLayoutId(String tag);

    public abstract String getVariableName(int id);

    /** Mappers of the libraries this one builds on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
