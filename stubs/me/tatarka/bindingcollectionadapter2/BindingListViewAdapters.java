// Stand-in for binding-collection-adapter 2 (me.tatarka.bindingcollectionadapter2, an AAR): called members only.
package me.tatarka.bindingcollectionadapter2;

import android.widget.AdapterView;

import java.util.List;

/** The library's binding adapter for a ListView's items. */
public final class BindingListViewAdapters {
    private BindingListViewAdapters() {
    }

    /**
     * Shows [items] in [adapterView], each row bound as [itemBinding] says; a null binding leaves the
     * list as it is. The item type count, drop-down layout, ids and enabled rows are the library's
     * options that the stand-in doesn't use.
     */
    @SuppressWarnings("unchecked")
    public static <T> void setAdapter(AdapterView adapterView, ItemBinding<T> itemBinding, Integer itemTypeCount, List<T> items,
                                      BindingListViewAdapter<T> adapter, int dropDownItemLayout,
                                      BindingListViewAdapter.ItemIds<? super T> itemIds,
                                      BindingListViewAdapter.ItemIsEnabled<? super T> itemIsEnabled) {
        if (itemBinding == null) {
            return;
        }
        BindingListViewAdapter<T> current = adapterView.getAdapter() instanceof BindingListViewAdapter
                ? (BindingListViewAdapter<T>) adapterView.getAdapter() : null;
        if (adapter == null) {
            adapter = current != null ? current : new BindingListViewAdapter<>();
        }
        adapter.setItemBinding(itemBinding);
        adapter.setItems(items);
        if (current != adapter) {
            adapterView.setAdapter(adapter);
        }
    }
}
