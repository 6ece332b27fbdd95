/*
 * Declares what a flex layout container exposes to the code that lays it out: children by index
 * and in reordered form, direction, wrap, alignment and line limits, padding on each side, and the
 * flex lines that measuring produces and that child placement uses.
 */
package unnamed;

import android.view.View;

import java.util.List;

/**
 * A container that lays out its child items in flex lines.
 */
public interface FlexContainer {
    View getViewAt(int index);

    int getFlexItemCount();

    int getFlexDirection();

    int getFlexWrap();

    void setFlexLines(List<FlexLine> flexLines);

    int getAlignItems();

    int getPaddingStart();
    int getPaddingEnd();
    int getPaddingLeft();
    int getPaddingRight();
    int getPaddingTop();
    int getPaddingBottom();


    View getReorderedViewAt(int index);
    int getViewMainSize(View view, int heightMeasureSpec, int widthMeasureSpec);
    int getMainSizeForLine(int childCount, int currentViewIndex, int largestSize);
    void addFlexLine(FlexLine flexLine);
    List<FlexLine> getFlexLinesInternal();
    boolean isRtl();

    int getAlignContent();
    void addViewAt(int index, View view);
    int getViewIndex(View view);
    /**
     * Takes a maximum-size key, a padding key and a child's margin, and yields a measure spec for
     * that child.
     */
    int getChildMeasureSpec(int maxSizeKey, int paddingKey, int margin);
    int getMaxLine();
    int getLargestMainSize();
    int getSumOfCrossSize();
    void placeChild(View child, int left, int top, FlexLine flexLine);
}
