/*
 * Returns a new, empty EditorBoundsInfo.Builder on each call.
 */
package unnamed;

import android.view.inputmethod.EditorBoundsInfo;

public final class EditorBoundsInfoFactory {
   public static EditorBoundsInfo.Builder newBuilder() {
      return new EditorBoundsInfo.Builder();
   }
}
