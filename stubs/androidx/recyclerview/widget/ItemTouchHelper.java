package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.recyclerview.widget.ItemTouchHelper (AndroidX recyclerview): swiping rows
 * sideways. A horizontal drag on a row, in a direction its callback allows, moves the row along
 * (the callback's onChildDraw, drawn under the rows, places it and may paint behind it); released
 * past the callback's swipe threshold the row is swiped and onSwiped is called, otherwise it
 * goes back. Dragging rows to reorder them is not supported.
 */
public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;

    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private static final int DIRECTION_FLAG_COUNT = 8;

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mCandidate;
    private RecyclerView.ViewHolder mSelected;
    private float mDownX;
    private float mDownY;
    private float mDx;
    private int mTouchSlop;

    private final RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = e.getX();
                    mDownY = e.getY();
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mCandidate = child == null ? null : RecyclerView.holderOf(child);
                    return false;
                }
                case MotionEvent.ACTION_MOVE:
                    return mCandidate != null && startSwipe(rv, e);
                default:
                    mCandidate = null;
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (mSelected == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mDx = allowedDx(e.getX() - mDownX);
                    rv.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the distance travelled decides a swipe here; the library also counts a
                    // fast enough fling as one.
                    finishSwipe(Math.abs(mDx) >= mCallback.getSwipeThreshold(mSelected) * rv.getWidth() && mDx != 0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    finishSwipe(false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    public ItemTouchHelper(@NonNull Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            // Only the touch listener is taken off the old list; the library also removes this
            // helper as an item decoration from it.
            mRecyclerView.removeOnItemTouchListener(mOnItemTouchListener);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            mTouchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(mOnItemTouchListener);
        }
    }

    /** Absolute swipe directions (LEFT/RIGHT) the callback allows for the holder. */
    private int swipeDirections(RecyclerView rv, RecyclerView.ViewHolder holder) {
        int flags = mCallback.getMovementFlags(rv, holder);
        int swipe = (flags >> (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT)) & 0xff;
        boolean rtl = rv.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if ((swipe & START) != 0) {
            swipe |= rtl ? RIGHT : LEFT;
        }
        if ((swipe & END) != 0) {
            swipe |= rtl ? LEFT : RIGHT;
        }
        return swipe;
    }

    private float allowedDx(float dx) {
        int allowed = swipeDirections(mRecyclerView, mSelected);
        if ((dx < 0 && (allowed & LEFT) == 0) || (dx > 0 && (allowed & RIGHT) == 0)) {
            return 0;
        }
        return dx;
    }

    private boolean startSwipe(RecyclerView rv, MotionEvent e) {
        float dx = e.getX() - mDownX;
        float dy = e.getY() - mDownY;
        // Only sideways moves can start a swipe here, while the library also swipes rows up or
        // down when the flags allow UP or DOWN.
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy) || !mCallback.isItemViewSwipeEnabled()) {
            return false;
        }
        int allowed = swipeDirections(rv, mCandidate);
        if ((dx < 0 && (allowed & LEFT) == 0) || (dx > 0 && (allowed & RIGHT) == 0)) {
            return false;
        }
        mSelected = mCandidate;
        mCandidate = null;
        mDx = dx;
        mCallback.onSelectedChanged(mSelected, ACTION_STATE_SWIPE);
        rv.invalidate();
        return true;
    }

    /** Ends the gesture: a swipe calls onSwiped with its direction, as the callback's flags name it. */
    private void finishSwipe(boolean swiped) {
        RecyclerView.ViewHolder holder = mSelected;
        float dx = mDx;
        mSelected = null;
        mDx = 0;
        // The row snaps back and onSwiped follows at once. The library first animates the row out
        // or back, calls onSwiped when that animation ends, and leaves a swiped row translated.
        mCallback.clearView(mRecyclerView, holder);
        mCallback.onSelectedChanged(null, ACTION_STATE_IDLE);
        mRecyclerView.invalidate();
        if (swiped) {
            int flags = (mCallback.getMovementFlags(mRecyclerView, holder) >> (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT)) & 0xff;
            boolean rtl = mRecyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int absolute = dx < 0 ? LEFT : RIGHT;
            int direction = absolute;
            if ((flags & absolute) == 0) {
                direction = (absolute == LEFT) != rtl ? START : END;
            }
            mCallback.onSwiped(holder, direction);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mSelected != null) {
            // Only the row under the finger is drawn here; the library keeps calling onChildDraw,
            // with isCurrentlyActive false, while a released row animates.
            mCallback.onChildDraw(c, parent, mSelected, mDx, 0, ACTION_STATE_SWIPE, true);
        }
    }

    /** What a list allows for its rows and what happens when one is swiped. */
    public abstract static class Callback {
        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public abstract int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                @NonNull RecyclerView.ViewHolder target);

        public abstract void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        /** The part of the list's width a row must travel to count as swiped. */
        public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // On newer platforms the library also restores the row's elevation here and raises it
            // in onChildDraw while the row is active; this stub only changes translation.
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }

        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }
    }

    /** A callback with fixed drag and swipe directions, which can be changed. */
    public abstract static class SimpleCallback extends Callback {
        private int mDefaultSwipeDirs;
        private int mDefaultDragDirs;

        public SimpleCallback(int dragDirs, int swipeDirs) {
            mDefaultSwipeDirs = swipeDirs;
            mDefaultDragDirs = dragDirs;
        }

        public void setDefaultSwipeDirs(int defaultSwipeDirs) {
            mDefaultSwipeDirs = defaultSwipeDirs;
        }

        public void setDefaultDragDirs(int defaultDragDirs) {
            mDefaultDragDirs = defaultDragDirs;
        }

        public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return mDefaultSwipeDirs;
        }

        public int getDragDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return mDefaultDragDirs;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(getDragDirs(recyclerView, viewHolder), getSwipeDirs(recyclerView, viewHolder));
        }
    }
}
