// Stand-in for binding-collection-adapter 2 (me.tatarka.bindingcollectionadapter2, an AAR): called members only.
package me.tatarka.bindingcollectionadapter2;

/** Chooses, for each item, the layout and the binding variable that show it. */
public interface OnItemBind<T> {
    void onItemBind(ItemBinding itemBinding, int position, T item);
}
