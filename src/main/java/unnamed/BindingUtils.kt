package unnamed

import android.view.View

/** Marks [view] as the chosen one of a group (its selected state); null leaves it as it is. */
fun bindNullableFlag(view: View, flag: Boolean?) {
    if (flag != null) view.isSelected = flag
}

/** Marks [view] as chosen or not (its selected state). */
fun bindFlag(view: View, flag: Boolean) {
    view.isSelected = flag
}
