/*
 * Abstract data binding for a message header item. It holds a chip group, an icon and a header
 * text view, plus the item view model that subclasses store through setViewModelItem. The inflate
 * methods inflate message_header_item_view and cast the result to this type. The overload without
 * a component uses the library default.
 */
package unnamed;

import android.view.View;

import email.titan.app.R;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class MessageHeaderItemBinding extends ViewDataBinding {

      public final com.google.android.material.chip.ChipGroup chipGroup;
      public final android.widget.ImageView iconView;
      /**
       * Assigned by implementations of setViewModelItem; both getters return this same field,
       * which is null until it is set.
       */
      public unnamed.MessageHeaderItemViewModel mViewModelItem;
      public final android.widget.TextView headerText;

  public MessageHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.chip.ChipGroup chipGroup
        , android.widget.ImageView iconView
        , android.widget.TextView headerText
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        this.chipGroup = chipGroup;
        this.iconView = iconView;
        this.headerText = headerText;
  }
        public abstract void setViewModelItem(unnamed.MessageHeaderItemViewModel viewModelItem);

    public unnamed.MessageHeaderItemViewModel getViewModel() {
        return mViewModelItem;
    }

    /** The same item, under the name it is set by. */
    public unnamed.MessageHeaderItemViewModel getViewModelItem() {
        return mViewModelItem;
    }
    /**
     * Uses the process-wide default binding component.
     */
    public static MessageHeaderItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MessageHeaderItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // The cast succeeds only because this layout is generated with this binding class.
        return (MessageHeaderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.message_header_item_view, root, attachToRoot, component);
    }
}
