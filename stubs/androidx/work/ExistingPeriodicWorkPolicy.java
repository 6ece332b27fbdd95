// Stand-in for androidx.work.ExistingPeriodicWorkPolicy (work-runtime, AAR only): what unique periodic
// work does when work of that name is still scheduled.
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    REPLACE,
    KEEP,
    UPDATE
}
