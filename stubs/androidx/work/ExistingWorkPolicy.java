// Stand-in for androidx.work.ExistingWorkPolicy (work-runtime, AAR only): what unique one-time work does
// when work of that name is still pending.
package androidx.work;

public enum ExistingWorkPolicy {
    REPLACE,
    KEEP,
    APPEND,
    APPEND_OR_REPLACE
}
