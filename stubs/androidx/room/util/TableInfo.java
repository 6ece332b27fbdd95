// Stand-in for androidx.room.util.TableInfo (room-runtime, AAR only): the shape of one table (columns,
// foreign keys, indices), built by generated code from the entities or read from the database with
// PRAGMA, so that the two can be compared when a database is opened or migrated.
package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public final class TableInfo {
    public static final int CREATED_FROM_UNKNOWN = 0;
    public static final int CREATED_FROM_ENTITY = 1;
    public static final int CREATED_FROM_DATABASE = 2;

    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    /** Null when not known; then indices are left out of the comparison. */
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = Collections.unmodifiableMap(columns);
        this.foreignKeys = Collections.unmodifiableSet(foreignKeys);
        this.indices = indices == null ? null : Collections.unmodifiableSet(indices);
    }

    /** Reads the table's present shape; a missing table reads as one with no columns. */
    public static TableInfo read(SupportSQLiteDatabase database, String tableName) {
        return new TableInfo(tableName, readColumns(database, tableName), readForeignKeys(database, tableName),
                readIndices(database, tableName));
    }

    private static Map<String, Column> readColumns(SupportSQLiteDatabase database, String tableName) {
        Map<String, Column> columns = new HashMap<>();
        try (Cursor cursor = database.query("PRAGMA table_info(`" + tableName + "`)")) {
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int pkIndex = cursor.getColumnIndex("pk");
            int defaultIndex = cursor.getColumnIndex("dflt_value");
            while (cursor.moveToNext()) {
                String name = cursor.getString(nameIndex);
                columns.put(name, new Column(name, cursor.getString(typeIndex), cursor.getInt(notNullIndex) != 0,
                        cursor.getInt(pkIndex), cursor.isNull(defaultIndex) ? null : cursor.getString(defaultIndex),
                        CREATED_FROM_DATABASE));
            }
        }
        return columns;
    }

    private static Set<ForeignKey> readForeignKeys(SupportSQLiteDatabase database, String tableName) {
        // One row per column of each key; rows of one key share an id and are ordered by seq.
        Map<Integer, TreeMap<Integer, String[]>> keyColumns = new TreeMap<>();
        Map<Integer, String[]> keyHeads = new HashMap<>();
        try (Cursor cursor = database.query("PRAGMA foreign_key_list(`" + tableName + "`)")) {
            int idIndex = cursor.getColumnIndex("id");
            int seqIndex = cursor.getColumnIndex("seq");
            int tableIndex = cursor.getColumnIndex("table");
            int onDeleteIndex = cursor.getColumnIndex("on_delete");
            int onUpdateIndex = cursor.getColumnIndex("on_update");
            int fromIndex = cursor.getColumnIndex("from");
            int toIndex = cursor.getColumnIndex("to");
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                keyHeads.put(id, new String[]{cursor.getString(tableIndex), cursor.getString(onDeleteIndex),
                        cursor.getString(onUpdateIndex)});
                keyColumns.computeIfAbsent(id, k -> new TreeMap<>())
                        .put(cursor.getInt(seqIndex), new String[]{cursor.getString(fromIndex), cursor.getString(toIndex)});
            }
        }
        Set<ForeignKey> keys = new HashSet<>();
        for (Map.Entry<Integer, TreeMap<Integer, String[]>> entry : keyColumns.entrySet()) {
            List<String> from = new ArrayList<>();
            List<String> to = new ArrayList<>();
            for (String[] pair : entry.getValue().values()) {
                from.add(pair[0]);
                to.add(pair[1]);
            }
            String[] head = keyHeads.get(entry.getKey());
            keys.add(new ForeignKey(head[0], head[1], head[2], from, to));
        }
        return keys;
    }

    private static Set<Index> readIndices(SupportSQLiteDatabase database, String tableName) {
        List<String[]> listed = new ArrayList<>();
        try (Cursor cursor = database.query("PRAGMA index_list(`" + tableName + "`)")) {
            int nameIndex = cursor.getColumnIndex("name");
            int originIndex = cursor.getColumnIndex("origin");
            int uniqueIndex = cursor.getColumnIndex("unique");
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                return null;
            }
            while (cursor.moveToNext()) {
                // Only indices made by CREATE INDEX ("c"); those that keys make are part of the table.
                if ("c".equals(cursor.getString(originIndex))) {
                    listed.add(new String[]{cursor.getString(nameIndex), cursor.getInt(uniqueIndex) == 1 ? "1" : "0"});
                }
            }
        }
        Set<Index> indices = new HashSet<>();
        for (String[] index : listed) {
            Index read = readIndex(database, index[0], "1".equals(index[1]));
            if (read == null) {
                return null;
            }
            indices.add(read);
        }
        return indices;
    }

    private static Index readIndex(SupportSQLiteDatabase database, String name, boolean unique) {
        TreeMap<Integer, String[]> byRank = new TreeMap<>();
        try (Cursor cursor = database.query("PRAGMA index_xinfo(`" + name + "`)")) {
            int seqnoIndex = cursor.getColumnIndex("seqno");
            int cidIndex = cursor.getColumnIndex("cid");
            int nameIndex = cursor.getColumnIndex("name");
            int descIndex = cursor.getColumnIndex("desc");
            if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
                return null;
            }
            while (cursor.moveToNext()) {
                // A negative cid is the row id that every index carries; it is no column of the index.
                if (cursor.getInt(cidIndex) < 0) {
                    continue;
                }
                byRank.put(cursor.getInt(seqnoIndex),
                        new String[]{cursor.getString(nameIndex), cursor.getInt(descIndex) > 0 ? "DESC" : "ASC"});
            }
        }
        List<String> columns = new ArrayList<>();
        List<String> orders = new ArrayList<>();
        for (String[] column : byRank.values()) {
            columns.add(column[0]);
            orders.add(column[1]);
        }
        return new Index(name, unique, columns, orders);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo) o;
        if (!Objects.equals(name, other.name) || !columns.equals(other.columns)
                || !foreignKeys.equals(other.foreignKeys)) {
            return false;
        }
        return indices == null || other.indices == null || indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + '}';
    }

    /** A column; two columns are equal when name, affinity, nullness, key position and default agree. */
    public static final class Column {
        public final String name;
        public final String type;
        public final int affinity;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        private final int createdFrom;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
                int createdFrom) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
            this.affinity = findAffinity(type);
        }

        /** SQLite's rules for a declared type's affinity, in their order. */
        private static int findAffinity(String type) {
            if (type == null) {
                return 5; // BLOB
            }
            String upper = type.toUpperCase(Locale.US);
            if (upper.contains("INT")) {
                return 3; // INTEGER
            }
            if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) {
                return 2; // TEXT
            }
            if (upper.contains("BLOB")) {
                return 5;
            }
            if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) {
                return 4; // REAL
            }
            return 1; // NUMERIC
        }

        public boolean isPrimaryKey() {
            return primaryKeyPosition > 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Column)) {
                return false;
            }
            Column other = (Column) o;
            // This stub always compares primaryKeyPosition, on every API level; Room compares the
            // exact position only from API 20 and, below that, checks only whether both columns
            // are in the primary key.
            if (primaryKeyPosition != other.primaryKeyPosition || !name.equals(other.name)
                    || notNull != other.notNull || affinity != other.affinity) {
                return false;
            }
            // Defaults are compared only when both sides tell them the same way or the entity names one.
            if (createdFrom == CREATED_FROM_ENTITY && other.createdFrom == CREATED_FROM_DATABASE
                    && defaultValue != null && !defaultValue.equals(other.defaultValue)) {
                return false;
            }
            if (createdFrom == CREATED_FROM_DATABASE && other.createdFrom == CREATED_FROM_ENTITY
                    && other.defaultValue != null && !other.defaultValue.equals(defaultValue)) {
                return false;
            }
            return createdFrom == CREATED_FROM_UNKNOWN || createdFrom != other.createdFrom
                    || Objects.equals(defaultValue, other.defaultValue);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull="
                    + notNull + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='"
                    + defaultValue + "'}";
        }
    }

    public static final class ForeignKey {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = Collections.unmodifiableList(columnNames);
            this.referenceColumnNames = Collections.unmodifiableList(referenceColumnNames);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ForeignKey)) {
                return false;
            }
            ForeignKey other = (ForeignKey) o;
            return referenceTable.equals(other.referenceTable) && onDelete.equals(other.onDelete)
                    && onUpdate.equals(other.onUpdate) && columnNames.equals(other.columnNames)
                    && referenceColumnNames.equals(other.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='"
                    + onUpdate + "', columnNames=" + columnNames + ", referenceColumnNames="
                    + referenceColumnNames + '}';
        }
    }

    public static final class Index {
        /** Room names the indices it makes with this prefix; two such names count as the same. */
        public static final String DEFAULT_PREFIX = "index_";

        public final String name;
        public final boolean unique;
        public final List<String> columns;
        public final List<String> orders;

        public Index(String name, boolean unique, List<String> columns, List<String> orders) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
            List<String> filled = new ArrayList<>();
            for (int i = 0; i < columns.size(); i++) {
                filled.add(orders == null || orders.size() <= i ? "ASC" : orders.get(i));
            }
            this.orders = filled;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Index)) {
                return false;
            }
            Index other = (Index) o;
            if (unique != other.unique || !columns.equals(other.columns) || !orders.equals(other.orders)) {
                return false;
            }
            return name.startsWith(DEFAULT_PREFIX) ? other.name.startsWith(DEFAULT_PREFIX) : name.equals(other.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name.startsWith(DEFAULT_PREFIX) ? DEFAULT_PREFIX : name, unique, columns, orders);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + ", orders=" + orders + '}';
        }
    }
}
