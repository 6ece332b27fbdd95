package androidx.recyclerview.widget;

/**
 * Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (AndroidX recyclerview): the
 * animator a RecyclerView starts with. No animation is run (see {@link SimpleItemAnimator}).
 */
public class DefaultItemAnimator extends SimpleItemAnimator {
}
