// Stand-in for androidx.room.RoomSQLiteQuery (room-runtime, AAR only): a query whose arguments generated
// code binds one by one and which binds them again into each program that runs it.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class RoomSQLiteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    private static final int NULL = 1;
    private static final int LONG = 2;
    private static final int DOUBLE = 3;
    private static final int STRING = 4;
    private static final int BLOB = 5;

    private final String query;
    private final int argCount;
    private final int[] bindingTypes;
    private final Object[] values;

    private RoomSQLiteQuery(String query, int argCount) {
        this.query = query;
        this.argCount = argCount;
        this.bindingTypes = new int[argCount + 1];
        this.values = new Object[argCount + 1];
    }

    /** A query for the SQL with room for argCount arguments, all unbound (NULL) at first. */
    public static RoomSQLiteQuery acquire(String query, int argCount) {
        // Each call builds a new query here, whereas Room's acquire reuses a released query from a
        // shared pool when one has room for argCount arguments.
        return new RoomSQLiteQuery(query, argCount);
    }

    /** Room pools these; here each one is garbage once released. */
    public void release() {
    }

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        for (int index = 1; index <= argCount; index++) {
            switch (bindingTypes[index]) {
                case LONG:
                    statement.bindLong(index, (Long) values[index]);
                    break;
                case DOUBLE:
                    statement.bindDouble(index, (Double) values[index]);
                    break;
                case STRING:
                    statement.bindString(index, (String) values[index]);
                    break;
                case BLOB:
                    statement.bindBlob(index, (byte[]) values[index]);
                    break;
                default:
                    statement.bindNull(index);
                    break;
            }
        }
    }

    private void set(int index, int type, Object value) {
        bindingTypes[index] = type;
        values[index] = value;
    }

    @Override
    public void bindNull(int index) {
        set(index, NULL, null);
    }

    @Override
    public void bindLong(int index, long value) {
        set(index, LONG, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        set(index, DOUBLE, value);
    }

    @Override
    public void bindString(int index, String value) {
        set(index, STRING, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        set(index, BLOB, value);
    }

    @Override
    public void clearBindings() {
        java.util.Arrays.fill(bindingTypes, NULL);
        java.util.Arrays.fill(values, null);
    }

    @Override
    public void close() {
    }
}
