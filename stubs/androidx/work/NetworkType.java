// Stand-in for androidx.work.NetworkType (work-runtime, AAR only): the network a piece of work waits for.
package androidx.work;

public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED
}
