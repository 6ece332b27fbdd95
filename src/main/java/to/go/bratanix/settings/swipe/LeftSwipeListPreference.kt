/*
 * Fixes the shared swipe list preference to LEFT, which picks its layout, header text and default
 * action.
 */
package to.go.bratanix.settings.swipe

import android.content.Context
import android.util.AttributeSet

import unnamed.SwipeDirection

internal class LeftSwipeListPreference(context: Context, attrs: AttributeSet) : SwipeListPreference(context, attrs, SwipeDirection.LEFT)
