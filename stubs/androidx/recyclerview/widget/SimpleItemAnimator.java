package androidx.recyclerview.widget;

/**
 * Stand-in for androidx.recyclerview.widget.SimpleItemAnimator (AndroidX recyclerview). The
 * stand-in RecyclerView shows changes without animation, so this keeps only the setting the
 * app turns off.
 */
public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    private boolean mSupportsChangeAnimations = true;

    public boolean getSupportsChangeAnimations() {
        return mSupportsChangeAnimations;
    }

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        mSupportsChangeAnimations = supportsChangeAnimations;
    }
}
