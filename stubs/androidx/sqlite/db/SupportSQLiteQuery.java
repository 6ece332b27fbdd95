// Stand-in for androidx.sqlite.db.SupportSQLiteQuery (androidx.sqlite, AAR only): SQL with the arguments it
// binds when it runs.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram statement);

    int getArgCount();
}
