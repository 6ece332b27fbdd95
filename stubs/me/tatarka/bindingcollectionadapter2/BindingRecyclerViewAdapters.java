// Stand-in for binding-collection-adapter 2 (me.tatarka.bindingcollectionadapter2, an AAR): called members only.
package me.tatarka.bindingcollectionadapter2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The library's binding adapter for a RecyclerView's items. */
public final class BindingRecyclerViewAdapters {
    private BindingRecyclerViewAdapters() {
    }

    /** Shows [items] in [recyclerView], each row bound as [itemBinding] says; a null binding leaves the list as it is. */
    @SuppressWarnings("unchecked")
    public static <T> void setAdapter(RecyclerView recyclerView, ItemBinding<T> itemBinding, List<T> items,
                                      BindingRecyclerViewAdapter<T> adapter,
                                      BindingRecyclerViewAdapter.ItemIds<? super T> itemIds,
                                      BindingRecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        if (itemBinding == null) {
            return;
        }
        BindingRecyclerViewAdapter<T> current = (BindingRecyclerViewAdapter<T>) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = current != null ? current : new BindingRecyclerViewAdapter<>();
        }
        adapter.setItemBinding(itemBinding);
        adapter.setItems(items);
        if (current != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }
}
