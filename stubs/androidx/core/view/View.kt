/* Stand-in for androidx.core:core-ktx's View.isVisible / isGone (an AAR). */
@file:JvmName("ViewKt")

package androidx.core.view

import android.view.View

/** True when VISIBLE; setting it switches between VISIBLE and GONE. */
inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/** True when GONE; setting it switches between GONE and VISIBLE. */
inline var View.isGone: Boolean
    get() = visibility == View.GONE
    set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }
