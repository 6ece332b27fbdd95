package standin.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * Helper of the widget stand-ins in stubs/ (no library class): reads the library attributes
 * (app:layoutManager, app:menu, app:layout_constraint..., app:cardCornerRadius ...) that a view's
 * XML gives. The libraries declare those attributes in their own resources; here the app's
 * resources declare them, so they are looked up by name in the app's package and resolved with
 * the theme like any styled attribute. An attribute the app doesn't declare reads as absent.
 */
public final class AppAttributes {
    private final TypedArray mArray;
    /** For each name asked for, its index in mArray, or -1 when the app declares no such attribute. */
    private final int[] mIndex;

    private AppAttributes(TypedArray array, int[] index) {
        mArray = array;
        mIndex = index;
    }

    public static AppAttributes obtain(Context context, AttributeSet set, String... names) {
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            ids[i] = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
        }
        int[] sorted = Arrays.stream(ids).filter(id -> id != 0).sorted().distinct().toArray();
        int[] index = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            index[i] = ids[i] == 0 ? -1 : Arrays.binarySearch(sorted, ids[i]);
        }
        return new AppAttributes(context.obtainStyledAttributes(set, sorted), index);
    }

    private int at(int name) {
        return mIndex[name];
    }

    /** Whether the XML gives the name-th attribute asked for. */
    public boolean has(int name) {
        return at(name) >= 0 && mArray.hasValue(at(name));
    }

    /** The id a reference attribute points at, or fallback when it gives no reference (an enum value, say). */
    public int getResourceId(int name, int fallback) {
        return has(name) ? mArray.getResourceId(at(name), fallback) : fallback;
    }

    public int getInt(int name, int fallback) {
        return has(name) ? mArray.getInt(at(name), fallback) : fallback;
    }

    public float getFloat(int name, float fallback) {
        return has(name) ? mArray.getFloat(at(name), fallback) : fallback;
    }

    public boolean getBoolean(int name, boolean fallback) {
        return has(name) ? mArray.getBoolean(at(name), fallback) : fallback;
    }

    public int getDimensionPixelSize(int name, int fallback) {
        return has(name) ? mArray.getDimensionPixelSize(at(name), fallback) : fallback;
    }

    public String getString(int name) {
        return has(name) ? mArray.getString(at(name)) : null;
    }

    public ColorStateList getColorStateList(int name) {
        return has(name) ? mArray.getColorStateList(at(name)) : null;
    }

    public void recycle() {
        mArray.recycle();
    }
}
