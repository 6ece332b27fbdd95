/* Stand-in for androidx.fragment's FragmentContainerView (an AAR): the layout that fragments' views are added to. */
package androidx.fragment.app

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class FragmentContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
