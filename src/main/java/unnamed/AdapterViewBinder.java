/*
 * Binds an item list and press callbacks to an AdapterView through a ui0 adapter, reusing the
 * adapter the view already holds when no explicit one is passed. unwrapAdapter peels
 * WrapperListAdapter layers, so a ui0 inside a wrapper is still found and compared.
 */
package unnamed;

import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.WrapperListAdapter;

import java.util.List;

public class AdapterViewBinder {
    public static <T> void bind(AdapterView adapterView, bk5<T> onItemBind,
                                Integer viewTypeCount, List items,
                                ui0<T> adapter, int viewType,
                                ui0.a<? super T> onItemPress,
                                ui0.b<? super T> onItemLongPress) {
        if (onItemBind == null)
            throw new IllegalArgumentException("onItemBind must not be null");

        // Precondition: the innermost adapter must be null or a ui0, otherwise this cast throws
        // ClassCastException.
        ui0<T> currentAdapter = (ui0) unwrapAdapter(adapterView.getAdapter());
        ui0<T> workingAdapter = adapter;

        if (workingAdapter == null) {
            // Example: with adapter null, no current adapter and viewTypeCount null, a new ui0(1)
            // is built.
            if (currentAdapter == null) {
                int typeCount = (viewTypeCount != null) ? viewTypeCount.intValue() : 1;
                workingAdapter = new ui0<>(typeCount);
            } else {
                workingAdapter = currentAdapter;
            }
        }

        workingAdapter.e(onItemBind);
        workingAdapter.d(viewType);
        workingAdapter.h(items);
        workingAdapter.f(onItemPress);
        workingAdapter.g(onItemLongPress);

        // When the existing adapter is reused, setAdapter is skipped and only that adapter's
        // settings change.
        if (currentAdapter != workingAdapter) {
            adapterView.setAdapter(workingAdapter);
        }
    }

    public static <T> bk5<T> toItemBinder(ey7<T> items) {
        return bk5.e(items);
    }

    public static Adapter unwrapAdapter(Adapter adapter) {
        if (adapter instanceof WrapperListAdapter) {
            return unwrapAdapter(((WrapperListAdapter) adapter).getWrappedAdapter());
        }
        return adapter;
    }
}
