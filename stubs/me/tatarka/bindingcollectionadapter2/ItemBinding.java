// Stand-in for binding-collection-adapter 2 (me.tatarka.bindingcollectionadapter2, an AAR): called members only.
package me.tatarka.bindingcollectionadapter2;

import android.util.SparseArray;

/**
 * Which layout shows an item of a bound list, which binding variable receives the item, and extra
 * variables set on every item's binding.
 */
public final class ItemBinding<T> {
    private final OnItemBind<T> onItemBind;
    private int variableId;
    private int layoutRes;
    private final SparseArray<Object> extras = new SparseArray<>();

    private ItemBinding(OnItemBind<T> onItemBind) {
        this.onItemBind = onItemBind;
    }

    /** The same layout and variable for every item. */
    public static <T> ItemBinding<T> of(int variableId, int layoutRes) {
        return new ItemBinding<T>(null).set(variableId, layoutRes);
    }

    /** Layout and variable chosen per item by [onItemBind]. */
    public static <T> ItemBinding<T> of(OnItemBind<T> onItemBind) {
        return new ItemBinding<>(onItemBind);
    }

    public ItemBinding<T> set(int variableId, int layoutRes) {
        this.variableId = variableId;
        this.layoutRes = layoutRes;
        return this;
    }

    public ItemBinding<T> bindExtra(int variableId, Object value) {
        extras.put(variableId, value);
        return this;
    }

    /** Lets the per-item chooser, if any, pick the layout and variable for this item. */
    public void onItemBind(int position, T item) {
        if (onItemBind != null) {
            variableId = 0;
            layoutRes = 0;
            onItemBind.onItemBind(this, position, item);
        }
    }

    public int variableId() {
        return variableId;
    }

    public int layoutRes() {
        return layoutRes;
    }

    /** The variable ids of the extra values, for a row to bind them all. */
    public int[] extraIds() {
        int[] ids = new int[extras.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = extras.keyAt(i);
        }
        return ids;
    }

    public Object extraBinding(int variableId) {
        return extras.get(variableId);
    }
}
