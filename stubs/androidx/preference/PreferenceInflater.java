/*
 * Builds a preference tree from XML. inflate finds the first tag and, when no root is given, makes
 * it the attached screen; inflateChildren then creates each nested element by reflection and adds
 * it to its group, recursing into groups.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * Part of the androidx.preference stand-in: makes preferences from a preference XML. A tag with
 * a dot is a class name; other tags are classes of androidx.preference. Each class is made
 * through its (Context, AttributeSet) constructor.
 */
final class PreferenceInflater {
    private static final String DEFAULT_PACKAGE = "androidx.preference.";

    private final Context mContext;
    private final PreferenceManager mPreferenceManager;

    PreferenceInflater(@NonNull Context context, @NonNull PreferenceManager preferenceManager) {
        mContext = context;
        mPreferenceManager = preferenceManager;
    }

    /** The XML's root screen, or its preferences added to root when one is given. */
    @NonNull
    PreferenceScreen inflate(int resId, @Nullable PreferenceScreen root) {
        try (XmlResourceParser parser = mContext.getResources().getXml(resId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new IllegalStateException("No start tag found in preference XML");
            }
            PreferenceScreen screen = root;
            if (screen == null) {
                Preference made = create(parser.getName(), attrs);
                if (!(made instanceof PreferenceScreen)) {
                    throw new IllegalStateException("The root of a preference XML is a PreferenceScreen, not " + parser.getName());
                }
                screen = (PreferenceScreen) made;
                screen.onAttachedToHierarchy(mPreferenceManager);
            }
            inflateChildren(parser, screen, attrs);
            return screen;
        } catch (XmlPullParserException | IOException e) {
            // Every failure here ends as IllegalStateException, whereas the library throws
            // android.view.InflateException.
            throw new IllegalStateException("Can't read preference XML " + resId, e);
        }
    }

    private void inflateChildren(XmlPullParser parser, PreferenceGroup parent, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            Preference preference = create(parser.getName(), attrs);
            parent.addPreference(preference);
            if (preference instanceof PreferenceGroup) {
                inflateChildren(parser, (PreferenceGroup) preference, attrs);
            } else {
                // This stub skips whatever a non-group preference contains, while the library
                // reads intent and extra tags there into the preference.
                skipElement(parser);
            }
        }
    }

    private static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            // the stand-in reads no elements inside a preference
        }
    }

    private Preference create(String tag, AttributeSet attrs) {
        String className = tag.indexOf('.') >= 0 ? tag : DEFAULT_PACKAGE + tag;
        try {
            Class<? extends Preference> type =
                    Class.forName(className, false, mContext.getClassLoader()).asSubclass(Preference.class);
            Constructor<? extends Preference> constructor = type.getConstructor(Context.class, AttributeSet.class);
            constructor.setAccessible(true);
            return constructor.newInstance(mContext, attrs);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Can't make the preference " + tag, e);
        }
    }
}
