// Stand-in for androidx.work.BackoffPolicy (work-runtime, AAR only): how the wait before a retry grows.
package androidx.work;

public enum BackoffPolicy {
    EXPONENTIAL,
    LINEAR
}
