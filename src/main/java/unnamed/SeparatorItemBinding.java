/*
 * View binding for the separator item layout, holding only its root view: inflate builds the
 * layout and bind wraps an existing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import email.titan.app.R;

public final class SeparatorItemBinding {
   public final View rootView;

   public SeparatorItemBinding(View rootView) {
      this.rootView = rootView;
   }

   public static SeparatorItemBinding bind(View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new SeparatorItemBinding(rootView);
      }
   }

   public static SeparatorItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The view is never attached during inflation. When attachToParent is true it is added to
      // parent afterwards, so parent must then be non-null.
      View root = inflater.inflate(R.layout.separator_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public View getRootView() {
      return this.rootView;
   }
}
