package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX recyclerview): places
 * the rows one after another, vertically or horizontally, starting from an anchor row and its
 * offset, and creates only the rows that reach into the viewport (all rows when the list is
 * measured without a bound, as inside a scroll view).
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int mOrientation;
    /** Adapter position of the first row shown, and where its leading edge stands (0 or less). */
    private int mFirstPosition;
    private int mFirstOffset;
    private int mContentMain;
    private int mContentCross;
    /** How far the last fill had to move the rows back because the list ended inside the viewport. */
    private int mCorrected;

    public LinearLayoutManager(Context context) {
        mOrientation = VERTICAL;
    }

    /** Made from a layout's app:layoutManager; reads android:orientation. */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only android:orientation is read here; the library's attribute constructor also reads
        // reverseLayout and stackFromEnd.
        mOrientation = attrs == null ? VERTICAL : attrs.getAttributeIntValue(ANDROID_NS, "orientation", VERTICAL);
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation != mOrientation) {
            mOrientation = orientation;
            requestLayout();
        }
    }

    @Override
    boolean isVertical() {
        return mOrientation == VERTICAL;
    }

    @Override
    void resetAnchor() {
        mFirstPosition = 0;
        mFirstOffset = 0;
    }

    /** Scrolls just enough to bring the position in, with its leading edge at the start when it was out. */
    @Override
    public void scrollToPosition(int position) {
        int first = firstVisible(true);
        int last = lastVisible(true);
        if (first != RecyclerView.NO_POSITION && position >= first && position <= last) {
            return;
        }
        // A row that is only partly shown counts as out and is put at the start. The library
        // scrolls the least amount needed, so a row after the shown ones comes in at the end.
        scrollToPositionWithOffset(position, 0);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        mFirstPosition = Math.max(0, position);
        mFirstOffset = offset;
        requestLayout();
    }

    public int findFirstVisibleItemPosition() {
        return firstVisible(false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return firstVisible(true);
    }

    public int findLastVisibleItemPosition() {
        return lastVisible(false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return lastVisible(true);
    }

    // ---- filling and placing

    private int paddingStart(RecyclerView rv) {
        return isVertical() ? rv.getPaddingTop() : rv.getPaddingLeft();
    }

    private int paddingEnd(RecyclerView rv) {
        return isVertical() ? rv.getPaddingBottom() : rv.getPaddingRight();
    }

    private int extentOf(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return isVertical()
                ? view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + lp.mDecorInsets.top + lp.mDecorInsets.bottom
                : view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + lp.mDecorInsets.left + lp.mDecorInsets.right;
    }

    private int crossExtentOf(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return isVertical()
                ? view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + lp.mDecorInsets.left + lp.mDecorInsets.right
                : view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + lp.mDecorInsets.top + lp.mDecorInsets.bottom;
    }

    /**
     * Binds and measures the rows from the anchor on until the viewport is full. When the list
     * ends before the viewport does, the rows move back (bringing in earlier rows) so that the
     * last row ends at the viewport's end.
     */
    @Override
    void fill(int widthSpec, int heightSpec) {
        RecyclerView rv = mRecyclerView;
        boolean vertical = isVertical();
        int count = rv.itemCount();
        int mainSpec = vertical ? heightSpec : widthSpec;
        boolean bounded = MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED;
        int space = bounded
                ? MeasureSpec.getSize(mainSpec) - paddingStart(rv) - paddingEnd(rv)
                : Integer.MAX_VALUE;
        if (count == 0 || !bounded) {
            resetAnchor();
        } else if (mFirstPosition >= count) {
            mFirstPosition = count - 1;
            mFirstOffset = 0;
        }

        List<RecyclerView.ViewHolder> reusable = rv.beginFill();
        List<RecyclerView.ViewHolder> discarded = new ArrayList<>();
        int cross = 0;
        int edge = mFirstOffset;
        int position = mFirstPosition;
        while (position < count && edge < space) {
            RecyclerView.ViewHolder holder = rv.obtainHolder(position, reusable, discarded);
            edge += rv.measureHolder(holder, widthSpec, heightSpec, vertical);
            cross = Math.max(cross, crossExtentOf(holder));
            rv.attachHolder(holder, -1);
            rv.mAttached.add(holder);
            position++;
        }

        mCorrected = 0;
        if (bounded && position == count && edge < space && (mFirstPosition > 0 || mFirstOffset < 0)) {
            int gap = space - edge;
            mFirstOffset += gap;
            while (mFirstOffset > 0 && mFirstPosition > 0) {
                RecyclerView.ViewHolder holder = rv.obtainHolder(mFirstPosition - 1, reusable, discarded);
                mFirstOffset -= rv.measureHolder(holder, widthSpec, heightSpec, vertical);
                cross = Math.max(cross, crossExtentOf(holder));
                rv.attachHolder(holder, 0);
                rv.mAttached.add(0, holder);
                mFirstPosition--;
            }
            mCorrected = gap;
            if (mFirstOffset > 0) {
                mCorrected -= mFirstOffset;
                mFirstOffset = 0;
            }
            edge += mCorrected;
        }
        reusable.addAll(discarded);
        rv.endFill(reusable);
        mContentMain = Math.max(0, edge);
        mContentCross = cross;
    }

    @Override
    int[] contentSize() {
        return isVertical() ? new int[] {mContentCross, mContentMain} : new int[] {mContentMain, mContentCross};
    }

    @Override
    void placeChildren() {
        RecyclerView rv = mRecyclerView;
        int edge = paddingStart(rv) + mFirstOffset;
        for (RecyclerView.ViewHolder holder : rv.mAttached) {
            View view = holder.itemView;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            if (isVertical()) {
                int left = rv.getPaddingLeft() + lp.leftMargin + lp.mDecorInsets.left;
                int top = edge + lp.mDecorInsets.top + lp.topMargin;
                view.layout(left, top, left + width, top + height);
            } else {
                int left = edge + lp.mDecorInsets.left + lp.leftMargin;
                int top = rv.getPaddingTop() + lp.topMargin + lp.mDecorInsets.top;
                view.layout(left, top, left + width, top + height);
            }
            edge += extentOf(holder);
        }
    }

    private void fillNow() {
        RecyclerView rv = mRecyclerView;
        fill(MeasureSpec.makeMeasureSpec(rv.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rv.getHeight(), MeasureSpec.EXACTLY));
        placeChildren();
    }

    /** Moves the rows by up to delta (positive towards the end); returns how far they moved. */
    @Override
    int scrollBy(int delta) {
        RecyclerView rv = mRecyclerView;
        int count = rv.itemCount();
        int consumed = 0;
        if (delta > 0) {
            int remaining = delta;
            while (remaining > 0 && !rv.mAttached.isEmpty()) {
                int firstExtent = extentOf(rv.mAttached.get(0));
                int untilGone = firstExtent + mFirstOffset;
                if (untilGone <= 0) {
                    if (mFirstPosition >= count - 1) {
                        break;
                    }
                    mFirstPosition++;
                    mFirstOffset = 0;
                    fillNow();
                    continue;
                }
                int step = Math.min(remaining, untilGone);
                mFirstOffset -= step;
                if (mFirstOffset <= -firstExtent) {
                    mFirstPosition++;
                    mFirstOffset += firstExtent;
                }
                fillNow();
                consumed += step - mCorrected;
                remaining -= step;
                if (mCorrected > 0) {
                    break;
                }
            }
        } else if (delta < 0) {
            int widthSpec = MeasureSpec.makeMeasureSpec(rv.getWidth(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(rv.getHeight(), MeasureSpec.EXACTLY);
            int remaining = -delta;
            List<RecyclerView.ViewHolder> none = new ArrayList<>();
            while (remaining > 0) {
                if (mFirstOffset < 0) {
                    int step = Math.min(remaining, -mFirstOffset);
                    mFirstOffset += step;
                    remaining -= step;
                    consumed -= step;
                } else if (mFirstPosition > 0) {
                    RecyclerView.ViewHolder holder = rv.obtainHolder(mFirstPosition - 1, none, none);
                    int extent = rv.measureHolder(holder, widthSpec, heightSpec, isVertical());
                    rv.keepForFill(holder);
                    mFirstPosition--;
                    mFirstOffset -= extent;
                } else {
                    break;
                }
            }
            fillNow();
        }
        return consumed;
    }

    @Override
    boolean canScroll(int direction) {
        RecyclerView rv = mRecyclerView;
        if (rv.mAttached.isEmpty()) {
            return false;
        }
        if (direction < 0) {
            return mFirstPosition > 0 || mFirstOffset < 0;
        }
        RecyclerView.ViewHolder last = rv.mAttached.get(rv.mAttached.size() - 1);
        int end = isVertical() ? rv.getHeight() - rv.getPaddingBottom() : rv.getWidth() - rv.getPaddingRight();
        int lastEnd = isVertical() ? last.itemView.getBottom() : last.itemView.getRight();
        return last.getLayoutPosition() < rv.itemCount() - 1 || lastEnd > end;
    }

    private boolean isShown(RecyclerView.ViewHolder holder, boolean completely) {
        RecyclerView rv = mRecyclerView;
        View view = holder.itemView;
        int start = paddingStart(rv);
        int end = (isVertical() ? rv.getHeight() : rv.getWidth()) - paddingEnd(rv);
        // These bounds leave out the margins and decoration insets that the library's visibility
        // checks include, so a row whose divider reaches past the end can still count as
        // completely shown.
        int childStart = isVertical() ? view.getTop() : view.getLeft();
        int childEnd = isVertical() ? view.getBottom() : view.getRight();
        return completely
                ? childStart >= start && childEnd <= end
                : childStart < end && childEnd > start;
    }

    @Override
    int firstVisible(boolean completely) {
        if (mRecyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        for (RecyclerView.ViewHolder holder : mRecyclerView.mAttached) {
            if (isShown(holder, completely)) {
                return holder.getLayoutPosition();
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    int lastVisible(boolean completely) {
        if (mRecyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        List<RecyclerView.ViewHolder> attached = mRecyclerView.mAttached;
        for (int i = attached.size() - 1; i >= 0; i--) {
            if (isShown(attached.get(i), completely)) {
                return attached.get(i).getLayoutPosition();
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /** Rows inserted before the first row shown stay out of sight above it, as in the library. */
    @Override
    void onItemsInserted(int positionStart, int itemCount) {
        if (positionStart <= mFirstPosition) {
            mFirstPosition += itemCount;
        }
    }

    @Override
    void onItemsRemoved(int positionStart, int itemCount) {
        if (mFirstPosition >= positionStart + itemCount) {
            mFirstPosition -= itemCount;
        } else if (mFirstPosition >= positionStart) {
            mFirstPosition = positionStart;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "LinearLayoutManager{orientation=" + mOrientation + ", first=" + mFirstPosition + "}";
    }
}
