// Stand-in for androidx.room.EmptyResultSetException (room-rxjava2, AAR only): a Single query found no row.
package androidx.room;

public final class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
