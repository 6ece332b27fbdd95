package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import standin.widgets.AppAttributes;

/**
 * Stand-in for com.google.android.material.navigation.NavigationBarView (Material components): a
 * row of the visible items of a menu (app:menu), each an icon over its title. Tapping an item,
 * or setting the selected item id, asks the item-selected listener; when it agrees the item
 * becomes the checked one. The menu is a framework menu (the one a PopupMenu builds), so the
 * app's MenuItem calls act on it; the row follows changes of the items' visibility, title and
 * icon at the next layout or selection.
 */
public abstract class NavigationBarView extends FrameLayout {

    /** Hears an item being selected; returns whether it is to show as selected. */
    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(@NonNull MenuItem item);
    }

    private final Menu mMenu;
    private final LinearLayout mItemRow;
    private OnItemSelectedListener mSelectedListener;
    private int mSelectedItemId = View.NO_ID;
    private String mShownState = "";

    public NavigationBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mMenu = new PopupMenu(context, this).getMenu();
        mItemRow = new LinearLayout(context);
        mItemRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(mItemRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        AppAttributes a = AppAttributes.obtain(context, attrs, "menu");
        int menuRes = a.getResourceId(0, 0);
        a.recycle();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, mMenu);
        }
        for (int i = 0; i < mMenu.size(); i++) {
            mMenu.getItem(i).setCheckable(true);
        }
        if (mMenu.size() > 0) {
            mSelectedItemId = mMenu.getItem(0).getItemId();
            mMenu.getItem(0).setChecked(true);
        }
        syncItems();
    }

    @NonNull
    public Menu getMenu() {
        return mMenu;
    }

    public void setOnItemSelectedListener(@Nullable OnItemSelectedListener listener) {
        mSelectedListener = listener;
    }

    public int getSelectedItemId() {
        return mSelectedItemId;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = mMenu.findItem(itemId);
        if (item != null) {
            select(item);
        }
    }

    private void select(MenuItem item) {
        if (mSelectedListener != null && !mSelectedListener.onNavigationItemSelected(item)) {
            syncItems();
            return;
        }
        mSelectedItemId = item.getItemId();
        item.setChecked(true);
        syncItems();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        syncItems();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Rebuilds the row when the menu's items changed since it was built. */
    private void syncItems() {
        StringBuilder state = new StringBuilder().append(mSelectedItemId);
        for (int i = 0; i < mMenu.size(); i++) {
            MenuItem item = mMenu.getItem(i);
            state.append('|').append(item.getItemId()).append(item.isVisible()).append(item.isEnabled())
                    .append(item.getTitle()).append(System.identityHashCode(item.getIcon()));
        }
        if (state.toString().equals(mShownState)) {
            return;
        }
        mShownState = state.toString();
        mItemRow.removeAllViews();
        Context context = getContext();
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics()));
        for (int i = 0; i < mMenu.size(); i++) {
            final MenuItem item = mMenu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            LinearLayout itemView = new LinearLayout(context);
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setId(item.getItemId());
            itemView.setSelected(item.getItemId() == mSelectedItemId);
            itemView.setEnabled(item.isEnabled());
            itemView.setClickable(true);
            itemView.setContentDescription(item.getTitle());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                icon.setSelected(itemView.isSelected());
                itemView.addView(icon);
            }
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextColor(itemView.isSelected() ? Color.rgb(0x1A, 0x73, 0xE8) : Color.DKGRAY);
            itemView.addView(title);
            itemView.setOnClickListener(v -> select(item));
            mItemRow.addView(itemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
