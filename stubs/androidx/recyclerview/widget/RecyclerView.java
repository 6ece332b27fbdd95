/*
 * Mirrors the library's RecyclerView for the app's adapters, layout manager and touch helpers, but
 * a drag stops the moment the finger lifts, and a few calls below behave unlike the library where
 * noted.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX recyclerview, an AAR that
 * can't be had here), written from this app's calls on the framework's ViewGroup.
 *
 * Rows are really created through the adapter, bound (with payloads for partial updates) and
 * added as children; the layout manager places the rows that fit the viewport and scrolling
 * brings in the next ones. Adapter notifications keep the rows in place, shift their positions
 * and rebind only what changed. Holders that leave the screen go to a small pool per view type.
 * Item touch listeners (such as ItemTouchHelper's row swipes) see touches first. There are no
 * item animations: changes show at the next layout.
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private static final int POOL_SIZE_PER_TYPE = 5;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    private OnItemTouchListener mInterceptingListener;
    private final AdapterDataObserver mObserver = new RecyclerViewDataObserver();
    private final State mState = new State();
    private final SparseArray<ArrayList<ViewHolder>> mPool = new SparseArray<>();

    /** Holders whose views are children, in adapter-position order. */
    final ArrayList<ViewHolder> mAttached = new ArrayList<>();
    /** Holders made ready outside a fill (while scrolling back), picked up by the next fill. */
    final ArrayList<ViewHolder> mScrap = new ArrayList<>();

    private boolean mInLayout;
    private int mLastFirstVisible = NO_POSITION;
    private int mLastLastVisible = NO_POSITION;
    private int mScrollState = SCROLL_STATE_IDLE;
    private final int mTouchSlop;
    private float mLastTouchX;
    private float mLastTouchY;

    public RecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mState.mOwner = this;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("layoutManager".equals(attrs.getAttributeName(i))) {
                    createLayoutManager(context, attrs.getAttributeValue(i), attrs, defStyleAttr);
                }
            }
        }
    }

    /** The layout's app:layoutManager names a class, fully or relative to this package or the app's. */
    private void createLayoutManager(Context context, String name, AttributeSet attrs, int defStyleAttr) {
        if (name == null || name.trim().isEmpty()) {
            return;
        }
        name = name.trim();
        if (name.startsWith(".")) {
            name = context.getPackageName() + name;
        } else if (!name.contains(".")) {
            name = RecyclerView.class.getPackage().getName() + "." + name;
        }
        try {
            Class<? extends LayoutManager> type =
                    Class.forName(name, false, context.getClassLoader()).asSubclass(LayoutManager.class);
            Constructor<? extends LayoutManager> constructor;
            Object[] args;
            try {
                constructor = type.getConstructor(Context.class, AttributeSet.class, int.class, int.class);
                args = new Object[] {context, attrs, defStyleAttr, 0};
            } catch (NoSuchMethodException e) {
                // When the four-argument constructor is missing, this stub falls back to a
                // (Context) constructor; the library falls back to a no-argument constructor
                // instead, so a manager that has only a (Context) constructor loads here but not
                // in the library.
                constructor = type.getConstructor(Context.class);
                args = new Object[] {context};
            }
            setLayoutManager(constructor.newInstance(args));
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Unable to create layout manager " + name, e);
        }
    }

    // ---- adapter and layout manager

    public void setAdapter(@Nullable Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        removeAllHolders();
        mPool.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        if (mLayout != null) {
            mLayout.resetAnchor();
        }
        requestLayout();
    }

    @Nullable
    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(@Nullable LayoutManager layout) {
        if (layout == mLayout) {
            return;
        }
        removeAllHolders();
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
            }
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    @Nullable
    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    @Nullable
    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void setItemAnimator(@Nullable ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public void addItemDecoration(@NonNull ItemDecoration decoration) {
        mDecorations.add(decoration);
        setWillNotDraw(false);
        requestLayout();
    }

    public void addOnScrollListener(@NonNull OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(@NonNull OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    // ---- positions

    public int getChildAdapterPosition(@NonNull View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAbsoluteAdapterPosition();
    }

    @Nullable
    public ViewHolder getChildViewHolder(@NonNull View child) {
        // A view with no parent also throws here; the library throws only when the parent is some
        // other view, and otherwise reads the holder from the view's layout params.
        if (child.getParent() != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return holderOf(child);
    }

    @Nullable
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (ViewHolder holder : mAttached) {
            if (holder.mPosition == position && !holder.mRemoved) {
                return holder;
            }
        }
        return null;
    }

    static ViewHolder holderOf(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        return params instanceof LayoutParams ? ((LayoutParams) params).mViewHolder : null;
    }

    // ---- scrolling

    public void scrollToPosition(int position) {
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null || mAdapter == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int consumed = mLayout.scrollBy(mLayout.isVertical() ? y : x);
        if (consumed != 0) {
            invalidate();
            if (mLayout.isVertical()) {
                dispatchOnScrolled(0, consumed);
            } else {
                dispatchOnScrolled(consumed, 0);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Content is placed by the layout manager; the view's own scroll offset stays at 0.
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLayout != null && mLayout.isVertical() && mLayout.canScroll(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mLayout != null && !mLayout.isVertical() && mLayout.canScroll(direction);
    }

    private void dispatchOnScrolled(int dx, int dy) {
        mLastFirstVisible = mLayout.firstVisible(false);
        mLastLastVisible = mLayout.lastVisible(false);
        // Listeners are called in the order they were added; the library calls them from the last
        // added to the first. The same holds for the state changes in setScrollState.
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    public int getScrollState() {
        return mScrollState;
    }

    public void addOnItemTouchListener(@NonNull OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(@NonNull OnItemTouchListener listener) {
        mOnItemTouchListeners.remove(listener);
        if (mInterceptingListener == listener) {
            mInterceptingListener = null;
        }
    }

    /** The row under the point (in this view's coordinates), the top one first. */
    @Nullable
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (x >= left && x <= left + child.getWidth() && y >= top && y <= top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Offers the event to the item touch listeners: the one that took the gesture gets the rest
     * of it. Returns whether a listener has the gesture.
     */
    private boolean dispatchToItemTouchListeners(MotionEvent event) {
        int action = event.getActionMasked();
        if (mInterceptingListener != null) {
            mInterceptingListener.onTouchEvent(this, event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mInterceptingListener = null;
            }
            return true;
        }
        for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, event) && action != MotionEvent.ACTION_CANCEL) {
                mInterceptingListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dispatchToItemTouchListeners(event) || handleDrag(event, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dispatchToItemTouchListeners(event) || handleDrag(event, false) || mLayout != null;
    }

    /** A drag past the touch slop scrolls the list; the rows keep taps. */
    private boolean handleDrag(MotionEvent event, boolean intercepting) {
        if (mLayout == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                mLastTouchY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE: {
                int delta = (int) (mLayout.isVertical() ? mLastTouchY - event.getY() : mLastTouchX - event.getX());
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    if (Math.abs(delta) <= mTouchSlop) {
                        return false;
                    }
                    setScrollState(SCROLL_STATE_DRAGGING);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mLastTouchX = event.getX();
                mLastTouchY = event.getY();
                scrollBy(delta, delta);
                return true;
            }
            case MotionEvent.ACTION_UP:
            // Releasing ends the scroll at once, with no fling: the state goes straight back to
            // idle. The library flings with the release velocity and passes through
            // SCROLL_STATE_SETTLING, which this stub does not define.
            case MotionEvent.ACTION_CANCEL: {
                boolean dragged = mScrollState == SCROLL_STATE_DRAGGING;
                setScrollState(SCROLL_STATE_IDLE);
                return dragged && !intercepting;
            }
            default:
                return false;
        }
    }

    // ---- measuring and layout

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null || mAdapter == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        mInLayout = true;
        try {
            mLayout.fill(widthSpec, heightSpec);
            int[] content = mLayout.contentSize();
            int width = resolveSize(content[0] + getPaddingLeft() + getPaddingRight(), widthSpec);
            int height = resolveSize(content[1] + getPaddingTop() + getPaddingBottom(), heightSpec);
            setMeasuredDimension(width, height);
        } finally {
            mInLayout = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null || mAdapter == null) {
            removeAllHolders();
            return;
        }
        mInLayout = true;
        try {
            mLayout.fill(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
            mLayout.placeChildren();
        } finally {
            mInLayout = false;
        }
        // As the library does, listeners hear onScrolled(0, 0) when a layout changed the visible range.
        int first = mLayout.firstVisible(false);
        int last = mLayout.lastVisible(false);
        if (first != mLastFirstVisible || last != mLastLastVisible) {
            dispatchOnScrolled(0, 0);
        }
    }

    @Override
    public void requestLayout() {
        // Binding rows during a fill changes their content; the fill measures them anyway.
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : mDecorations) {
            decoration.onDraw(canvas, this, mState);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : mDecorations) {
            decoration.onDrawOver(canvas, this, mState);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // The library throws IllegalStateException here when no layout manager is set, and
        // otherwise asks the layout manager; this stub always gives wrap_content in both
        // directions.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) params);
        }
        return new LayoutParams(params);
    }

    // ---- holders, used by the layout manager

    int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    /**
     * Returns a holder bound for the position: one of the reusable holders if it shows that
     * position with the right view type (rebound if it was told of a change), else one from the
     * pool or a new one, bound in full. Holders of the wrong type go to discarded.
     */
    @SuppressWarnings("unchecked")
    ViewHolder obtainHolder(int position, List<ViewHolder> reusable, List<ViewHolder> discarded) {
        int type = mAdapter.getItemViewType(position);
        ViewHolder holder = null;
        for (int i = 0; i < reusable.size(); i++) {
            ViewHolder candidate = reusable.get(i);
            if (candidate.mPosition == position && !candidate.mRemoved) {
                reusable.remove(i);
                if (candidate.mItemViewType == type) {
                    holder = candidate;
                } else {
                    discarded.add(candidate);
                }
                break;
            }
        }
        if (holder == null) {
            ArrayList<ViewHolder> pooled = mPool.get(type);
            if (pooled != null && !pooled.isEmpty()) {
                holder = pooled.remove(pooled.size() - 1);
            } else {
                holder = mAdapter.createViewHolder(this, type);
            }
            holder.mNeedsBind = true;
            holder.mFullUpdate = true;
        }
        holder.mOwner = this;
        holder.mPosition = position;
        if (holder.mNeedsBind) {
            mAdapter.bindViewHolder(holder, position);
            holder.mNeedsBind = false;
            holder.mFullUpdate = false;
            holder.mPayloads.clear();
        }
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        LayoutParams lp;
        if (params instanceof LayoutParams) {
            lp = (LayoutParams) params;
        } else {
            lp = (LayoutParams) (params == null ? generateDefaultLayoutParams() : generateLayoutParams(params));
            holder.itemView.setLayoutParams(lp);
        }
        lp.mViewHolder = holder;
        return holder;
    }

    /** Measures the holder's view with the decorations' offsets; returns its extent on the main axis. */
    int measureHolder(ViewHolder holder, int widthSpec, int heightSpec, boolean vertical) {
        View child = holder.itemView;
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Rect insets = lp.mDecorInsets;
        insets.setEmpty();
        Rect offsets = new Rect();
        for (ItemDecoration decoration : mDecorations) {
            offsets.setEmpty();
            decoration.getItemOffsets(offsets, child, this, mState);
            insets.left += offsets.left;
            insets.top += offsets.top;
            insets.right += offsets.right;
            insets.bottom += offsets.bottom;
        }
        int horizontal = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + insets.left + insets.right;
        int verticalUsed = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
        int childWidthSpec = vertical
                ? getChildMeasureSpec(widthSpec, horizontal, lp.width)
                : mainAxisSpec(widthSpec, horizontal, lp.width);
        int childHeightSpec = vertical
                ? mainAxisSpec(heightSpec, verticalUsed, lp.height)
                : getChildMeasureSpec(heightSpec, verticalUsed, lp.height);
        child.measure(childWidthSpec, childHeightSpec);
        return vertical
                ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom
                : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + insets.left + insets.right;
    }

    /** Along the list a row has its own size: wrap_content is unbounded, match_parent fills the viewport. */
    private static int mainAxisSpec(int parentSpec, int used, int childSize) {
        if (childSize >= 0) {
            return MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
        }
        if (childSize == LayoutParams.MATCH_PARENT && MeasureSpec.getMode(parentSpec) != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(parentSpec) - used), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    /** Takes all row views off the child list for a fill; {@link #attachHolder} puts the kept ones back. */
    List<ViewHolder> beginFill() {
        ArrayList<ViewHolder> reusable = new ArrayList<>(mAttached);
        reusable.addAll(mScrap);
        mScrap.clear();
        mAttached.clear();
        detachAllViewsFromParent();
        return reusable;
    }

    void attachHolder(ViewHolder holder, int index) {
        if (holder.mIsChild) {
            attachViewToParent(holder.itemView, index, holder.itemView.getLayoutParams());
        } else {
            addViewInLayout(holder.itemView, index, holder.itemView.getLayoutParams(), true);
            holder.mIsChild = true;
        }
    }

    /** Holders left over after a fill leave the child list and go to the pool. */
    void endFill(List<ViewHolder> leftovers) {
        for (ViewHolder holder : leftovers) {
            if (holder.mIsChild) {
                removeDetachedView(holder.itemView, false);
                holder.mIsChild = false;
            }
            recycle(holder);
        }
    }

    /** Keeps a holder made ready outside a fill for the next fill. */
    void keepForFill(ViewHolder holder) {
        mScrap.add(holder);
    }

    private void recycle(ViewHolder holder) {
        holder.mPosition = NO_POSITION;
        holder.mOwner = null;
        holder.mRemoved = false;
        holder.mPayloads.clear();
        if (holder.itemView.getParent() != null) {
            return;
        }
        ArrayList<ViewHolder> pooled = mPool.get(holder.mItemViewType);
        if (pooled == null) {
            pooled = new ArrayList<>();
            mPool.put(holder.mItemViewType, pooled);
        }
        if (pooled.size() < POOL_SIZE_PER_TYPE) {
            pooled.add(holder);
        }
    }

    private void removeAllHolders() {
        for (ViewHolder holder : mAttached) {
            holder.mIsChild = false;
            holder.mOwner = null;
            holder.mPosition = NO_POSITION;
        }
        mAttached.clear();
        mScrap.clear();
        removeAllViewsInLayout();
    }

    // ---- adapter notifications

    private class RecyclerViewDataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            for (ViewHolder holder : mAttached) {
                holder.markForFullBind();
            }
            mScrap.clear();
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            for (ViewHolder holder : mAttached) {
                if (holder.mPosition >= positionStart && holder.mPosition < positionStart + itemCount) {
                    if (payload == null) {
                        holder.markForFullBind();
                    } else if (!holder.mFullUpdate) {
                        holder.mNeedsBind = true;
                        holder.mPayloads.add(payload);
                    }
                }
            }
            mScrap.clear();
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            for (ViewHolder holder : mAttached) {
                if (holder.mPosition >= positionStart) {
                    holder.mPosition += itemCount;
                }
            }
            mScrap.clear();
            if (mLayout != null && !mAttached.isEmpty()) {
                mLayout.onItemsInserted(positionStart, itemCount);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (ViewHolder holder : mAttached) {
                if (holder.mPosition >= positionStart + itemCount) {
                    holder.mPosition -= itemCount;
                } else if (holder.mPosition >= positionStart) {
                    holder.mRemoved = true;
                }
            }
            mScrap.clear();
            if (mLayout != null) {
                mLayout.onItemsRemoved(positionStart, itemCount);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            for (ViewHolder holder : mAttached) {
                int position = holder.mPosition;
                if (position >= fromPosition && position < fromPosition + itemCount) {
                    holder.mPosition = toPosition + (position - fromPosition);
                } else if (fromPosition < toPosition && position >= fromPosition + itemCount && position < toPosition + itemCount) {
                    holder.mPosition -= itemCount;
                } else if (toPosition < fromPosition && position >= toPosition && position < fromPosition) {
                    holder.mPosition += itemCount;
                }
            }
            mScrap.clear();
            requestLayout();
        }
    }

    // ---- nested types

    /** Holds one row's view and where it stands in the adapter. */
    public abstract static class ViewHolder {
        @NonNull
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;
        RecyclerView mOwner;
        Adapter<?> mBindingAdapter;
        boolean mIsChild;
        boolean mRemoved;
        boolean mNeedsBind;
        boolean mFullUpdate;
        final List<Object> mPayloads = new ArrayList<>();

        public ViewHolder(@NonNull View itemView) {
            //noinspection ConstantConditions
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        void markForFullBind() {
            mNeedsBind = true;
            mFullUpdate = true;
            mPayloads.clear();
        }

        /** Position in the RecyclerView's adapter, or NO_POSITION once the row was removed or recycled. */
        public final int getAbsoluteAdapterPosition() {
            return mOwner == null || mRemoved ? NO_POSITION : mPosition;
        }

        /** Position in the adapter that bound this holder (inside a ConcatAdapter, that part's position). */
        public final int getBindingAdapterPosition() {
            int absolute = getAbsoluteAdapterPosition();
            // With no binding adapter, this stub returns the absolute position; the library
            // returns NO_POSITION for a holder that no adapter has bound.
            if (absolute == NO_POSITION || mBindingAdapter == null) {
                return absolute;
            }
            Adapter<?> outer = mOwner.getAdapter();
            return outer == null ? NO_POSITION : outer.findRelativeAdapterPositionIn(mBindingAdapter, this, absolute);
        }

        /** The library's older name for the absolute adapter position. */
        @Deprecated
        public final int getAdapterPosition() {
            return getAbsoluteAdapterPosition();
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition + "}";
        }
    }

    /** Makes rows and binds data into them; tells its observers what changed. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        @NonNull
        public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(@NonNull VH holder, int position);

        public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        @NonNull
        public final VH createViewHolder(@NonNull ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created."
                        + " Ensure that you are not passing 'true' to the attachToRoot parameter of LayoutInflater.inflate");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        /** Binds the holder for the position, handing on the payloads of the changes it was told of. */
        public final void bindViewHolder(@NonNull VH holder, int position) {
            List<Object> payloads = holder.mFullUpdate || holder.mPayloads.isEmpty()
                    ? Collections.emptyList()
                    : Collections.unmodifiableList(new ArrayList<>(holder.mPayloads));
            bindWithPayloads(holder, position, payloads);
        }

        final void bindWithPayloads(VH holder, int position, List<Object> payloads) {
            holder.mBindingAdapter = this;
            onBindViewHolder(holder, position, payloads);
        }

        /** Where the holder bound by adapter stands inside it, given its position here. */
        public int findRelativeAdapterPositionIn(@NonNull Adapter<? extends ViewHolder> adapter,
                @NonNull ViewHolder viewHolder, int localPosition) {
            return adapter == this ? localPosition : NO_POSITION;
        }

        public void registerAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            if (mObservers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            // Unregistering an observer that isn't registered is ignored here; the library throws
            // IllegalStateException.
            mObservers.remove(observer);
        }

        public final boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public final void notifyDataSetChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, @Nullable Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }
    }

    /** Hears an adapter's changes. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    /**
     * Places the rows. The stand-in's only kind is {@link LinearLayoutManager}; the base class
     * holds what all kinds answer.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        /** Number of items in the adapter of the RecyclerView this manager places. */
        public int getItemCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.itemCount();
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        @Nullable
        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getPosition(@NonNull View view) {
            ViewHolder holder = holderOf(view);
            return holder == null ? NO_POSITION : holder.getLayoutPosition();
        }

        public void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }

        public abstract void scrollToPosition(int position);

        abstract boolean isVertical();

        abstract void resetAnchor();

        abstract void fill(int widthSpec, int heightSpec);

        /** Width and height taken by the rows of the last fill. */
        abstract int[] contentSize();

        abstract void placeChildren();

        abstract int scrollBy(int delta);

        abstract boolean canScroll(int direction);

        abstract int firstVisible(boolean completely);

        abstract int lastVisible(boolean completely);

        abstract void onItemsInserted(int positionStart, int itemCount);

        abstract void onItemsRemoved(int positionStart, int itemCount);
    }

    /** Adds offsets around rows and draws over or under them (dividers and the like). */
    public abstract static class ItemDecoration {
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
        }

        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
        }

        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** Sees touches on the list before its rows do, and can take a gesture over (as row swipes do). */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e);

        void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e);

        /**
         * This stub never calls this method, because it doesn't override
         * requestDisallowInterceptTouchEvent; the library forwards each such request to its item
         * touch listeners.
         */
        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /** Hears the list scroll. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /**
     * Animates row changes in the library. The stand-in shows changes at once, so an animator
     * only holds its settings.
     */
    public abstract static class ItemAnimator {
    }

    /** The state of the list handed to decorations. */
    public static class State {
        RecyclerView mOwner;

        public int getItemCount() {
            return mOwner == null ? 0 : mOwner.itemCount();
        }
    }

    /** Layout parameters of a row; remember the row's holder and the decorations' offsets. */
    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewLayoutPosition() {
            return mViewHolder == null ? NO_POSITION : mViewHolder.getLayoutPosition();
        }
    }
}
