// Stand-in for androidx.room.util.StringUtil (room-runtime, AAR only): builds the "?,?,?" lists of
// generated IN (...) queries.
package androidx.room.util;

public final class StringUtil {
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private StringUtil() {
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static void appendPlaceholders(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
    }
}
