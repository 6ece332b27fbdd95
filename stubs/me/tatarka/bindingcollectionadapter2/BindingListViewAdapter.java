// Stand-in for binding-collection-adapter 2 (me.tatarka.bindingcollectionadapter2, an AAR): called members only.
package me.tatarka.bindingcollectionadapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/**
 * The library's adapter for a ListView (or any AdapterView): each row is the binding layout that
 * the ItemBinding names, with the item and the ItemBinding's extra variables set. An
 * ObservableList's changes show at once.
 */
public class BindingListViewAdapter<T> extends BaseAdapter {
    private ItemBinding<T> itemBinding;
    private List<T> items = Collections.emptyList();

    private final ObservableList.OnListChangedCallback<ObservableList<T>> onChange = new ObservableList.OnListChangedCallback<ObservableList<T>>() {
        @Override
        public void onChanged(ObservableList<T> sender) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    };

    /** Ids of the rows (the library's; the stand-in lets the positions stand). */
    public interface ItemIds<T> {
        long getItemId(int position, T item);
    }

    /** Which rows can be tapped (the library's; the stand-in lets all be). */
    public interface ItemIsEnabled<T> {
        boolean isEnabled(int position, T item);
    }

    public void setItemBinding(ItemBinding<T> itemBinding) {
        this.itemBinding = itemBinding;
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<T> newItems) {
        if (items instanceof ObservableList) {
            ((ObservableList<T>) items).removeOnListChangedCallback(onChange);
        }
        items = newItems == null ? Collections.<T>emptyList() : newItems;
        if (items instanceof ObservableList) {
            ((ObservableList<T>) items).addOnListChangedCallback(onChange);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = items.get(position);
        itemBinding.onItemBind(position, item);
        ViewDataBinding binding = convertView == null ? null : DataBindingUtil.getBinding(convertView);
        if (binding == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), itemBinding.layoutRes(), parent, false);
        }
        binding.setVariable(itemBinding.variableId(), item);
        for (int id : itemBinding.extraIds()) {
            binding.setVariable(id, itemBinding.extraBinding(id));
        }
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
